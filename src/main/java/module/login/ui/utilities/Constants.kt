/*
 * Holds shared string constants for the login module: response markers, cipher settings,
 * preference store names and keys, and authentication labels.
 */
package module.login.ui.utilities

class Constants {
    companion object {
        /**
         * Marker strings for error, success and failure outcomes.
         */
        const val ERROR_RESPONSE = "ErrorMessage"
        const val SUCCESS_RESPONSE = "Success"
        const val FAILURE_RESPOSE = "Failure"
        /**
         * Cipher transformation in algorithm/mode/padding form; the next two lines hold the digest
         * name and the mask generation name.
         */
        const val ENCRYPTION_ALGO="RSA/ECB/OAEPPadding"
        const val DIGEST_ALGO="SHA-256"
        const val MASK_GENERATION="MGF1"

        /*preference keys */
        @Deprecated(message = "Using Encrypted Shared Preferences")
        const val OPUTILS_PREFERENCES_OLD = "oputils_preferences"
        @Deprecated(message = "Using Encrypted Shared Preferences")
        const val USER_PRIVACY_DIALOG_OLD = "oputil_privacy"
        @Deprecated(message = "Using Encrypted Shared Preferences")
        const val SERVER_LIST_PREFERENCES_OLD = "server_list_Shared_Prefs"
        const val LOGIN_DOMAIN_ATTR = "adUserLogin"
        const val DOMAIN_STRING = "domain_string"
        const val BUILD_NUMBER = "build_no"
        const val API_KEY = "login_api"
        const val APM_PORT = "apm_port"
        const val LOGIN_RESPONSE = "login_response"
        /**
         * Authentication labels are readable phrases with spaces, unlike the snake_case keys
         * around them.
         */
        const val LOCAL_AUTH = "Local Authentication"
        const val RADIUS_AUTH = "Radius Authentication"
        const val LOGIN_PORT_NAME = "login_port_name"
        const val LOGIN_SERVER_NAME = "login_server_name"
        const val OTHER = "other"
        const val PRODUCTCONTEXT="productContext"
        const val APM_USER_NAME = "userName"
        const val APM_GROUP_NAME = "groupName"

        /**
         * Names of the preference stores for the server list, configuration, current server and
         * other data.
         */
        const val LOGIN_SERVER_LIST_PREFERENCE = "login_server_list_preference"
        const val LOGIN_CONFIGURATION_PREFERENCE = "login_configuration_preference"
        const val LOGIN_CURRENT_SERVER_PREFERENCE = "login_current_server_preference"
        const val LOGIN_OTHER_DATA_UNENCRYPTED_PREFERENCES = "login_other_data_preference"



        const val LOGIN_USERNAME = "login_username"
        const val LOGIN_PASSWORD = "login_password"
        const val GET_DOMAIN = "getDomainList";

        const val SAML_DETAILS = "saml_details"
    }
}
