/*
 * Defines fixed event-name strings, grouped into nested singleton objects that act as namespaces,
 * with no logic of their own. Every value follows one pattern: an event part, one hyphen, then the
 * exact name of the object that holds it. For example, APMINSIGHT.listSearch holds
 * ListSearch-APMINSIGHT. No event part or object name contains a hyphen, so each value has exactly
 * one hyphen, and splitting on it yields the event part and the group part. All entries are
 * declared var, so code that reassigns one changes the string that every later reader of that
 * property gets.
 */
package com.zoho.apptics.analytics

/**
 * Has no members of its own. Callers never need an instance: nested objects are reached as
 * ZAEvents.Group.property. Under Kotlin object semantics, each nested object is initialised on its
 * first access, so touching one group does not load the others.
 */
abstract class ZAEvents {


    /**
     * Screen events for the list, filter and details views, each value ending in -APMINSIGHT. The
     * property names are lower camel case, but the stored event parts start with a capital letter.
     */
    object APMINSIGHT {
        /**
         * The value's event part begins with a capital O while the property begins with a
         * lowercase o, so the property name cannot be used to build the string.
         */
        var openAPMINSIGHT = "OpenAPMINSIGHT-APMINSIGHT"
        var aPPSelected = "APPSelected-APMINSIGHT"
        var iNSSelected = "INSSelected-APMINSIGHT"
        var listTimeSelected = "ListTimeSelected-APMINSIGHT"
        var listDownSelected = "ListDownSelected-APMINSIGHT"
        var listUpSelected = "ListUpSelected-APMINSIGHT"
        var listUnManagedSelected = "ListUnManagedSelected-APMINSIGHT"
        var listSearch = "ListSearch-APMINSIGHT"
        /**
         * Unlike most neighbours, this property name itself starts with a capital letter; callers
         * must spell it exactly so. Its value still has the usual form,
         * ListSearchCleared-APMINSIGHT.
         */
        var ListSearchCleared = "ListSearchCleared-APMINSIGHT"
        var listFilterClicked = "ListFilterClicked-APMINSIGHT"
        var listGotoTopClicked = "ListGotoTopClicked-APMINSIGHT"
        var listRetryClicked = "ListRetryClicked-APMINSIGHT"
        var ListAppliedFiltersShown = "ListAppliedFiltersShown-APMINSIGHT"
        var listAppliedFilterCleared = "ListAppliedFilterCleared-APMINSIGHT"
        var listNoData = "ListNoData-APMINSIGHT"
        var listNoNetwork = "ListNoNetwork-APMINSIGHT"
        var listError = "ListError-APMINSIGHT"
        /**
         * Each filter dimension has its own key. For example, the apdex filter is
         * FilterApdex-APMINSIGHT and sorting is FilterSortBy-APMINSIGHT.
         */
        var filterApdex = "FilterApdex-APMINSIGHT"
        var filterRespTime = "FilterRespTime-APMINSIGHT"
        var filterErrors = "FilterErrors-APMINSIGHT"
        var filterAgentTypes = "FilterAgentTypes-APMINSIGHT"
        var filterAppsList = "FilterAppsList-APMINSIGHT"
        var filterHostsList = "FilterHostsList-APMINSIGHT"
        var filterSortBy = "FilterSortBy-APMINSIGHT"
        var filterApplyClicked = "FilterApplyClicked-APMINSIGHT"
        var filterResetClicked = "FilterResetClicked-APMINSIGHT"
        var filterBackPressed = "FilterBackPressed-APMINSIGHT"
        /**
         * filterModified, filterModifiedApply and filterModifiedCancel are three separate strings.
         * The pending-change event and its two outcomes can therefore be counted independently.
         */
        var filterModified = "FilterModified-APMINSIGHT"
        var filterModifiedApply = "FilterModifiedApply-APMINSIGHT"
        var filterModifiedCancel = "FilterModifiedCancel-APMINSIGHT"
        var listToDetailsClicked = "ListToDetailsClicked-APMINSIGHT"
        /**
         * Each details-screen error condition has a distinct key, so no shared error string is
         * split by a parameter here.
         */
        var detailsNoTransactionError = "DetailsNoTransactionError-APMINSIGHT"
        var detailsDataNotCollectedError = "DetailsDataNotCollectedError-APMINSIGHT"
        var detailsSuspendError = "DetailsSuspendError-APMINSIGHT"
        var detailsAgentUpdatePopUp = "DetailsAgentUpdatePopUp-APMINSIGHT"
        var detailsTimeSelected = "DetailsTimeSelected-APMINSIGHT"
        var detailsSuspendClicked = "DetailsSuspendClicked-APMINSIGHT"
        var detailsActivateClicked = "DetailsActivateClicked-APMINSIGHT"
        var detailsHostSelected = "DetailsHostSelected-APMINSIGHT"
        var detailsResourceUsage = "DetailsResourceUsage-APMINSIGHT"
        var detailsAvailClicked = "DetailsAvailClicked-APMINSIGHT"
        var detailsHealthClicked = "DetailsHealthClicked-APMINSIGHT"
        var detailsAPPMonitorInfo = "DetailsAPPMonitorInfo-APMINSIGHT"
        var detailsINSMonitorInfo = "DetailsINSMonitorInfo-APMINSIGHT"
        var detailsRTBCGraphWebClicked = "DetailsRTBCGraphWebClicked-APMINSIGHT"
        var detailsRTBCGraphBGClicked = "DetailsRTBCGraphBGClicked-APMINSIGHT"
        var detailsRTBCGraphRespTimeClicked = "DetailsRTBCGraphRespTimeClicked-APMINSIGHT"
        var detailsExpSplitLegendClicked = "DetailsExpSplitLegendClicked-APMINSIGHT"
        var detailsResponseSplitupTabClicked = "DetailsResponseSplitupTabClicked-APMINSIGHT"
        var detailsResponseLineGraphTabClicked = "DetailsResponseLineGraphTabClicked-APMINSIGHT"
    }

    /**
     * In this group the property name equals the event part verbatim. Every value is therefore the
     * property name plus -APM_HOME, for example HOME_PULL_TO_REFRESH gives
     * HOME_PULL_TO_REFRESH-APM_HOME.
     */
    object APM_HOME {
        var HOME_MONITORGRPS_TITLE_CLICKED = "HOME_MONITORGRPS_TITLE_CLICKED-APM_HOME"
        var HOME_HEALTH_CRITICAL_WIDGET_CLICKED = "HOME_HEALTH_CRITICAL_WIDGET_CLICKED-APM_HOME"
        var HOME_MONITORGRP_NODATA = "HOME_MONITORGRP_NODATA-APM_HOME"
        /**
         * Wrapped declarations like this hold a single literal of the same form; the line break is
         * layout only.
         */
        var HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED =
            "HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED-APM_HOME"
        /**
         * Each _INSIDE key is a separate string from its counterpart without the suffix.
         * HOME_INFRA_HEALTH_WARNING_CLICKED-APM_HOME and
         * HOME_INFRA_HEALTH_WARNING_CLICKED_INSIDE-APM_HOME never compare equal.
         */
        var HOME_INFRA_HEALTH_WARNING_CLICKED_INSIDE =
            "HOME_INFRA_HEALTH_WARNING_CLICKED_INSIDE-APM_HOME"
        var HOME_ALARMS_CLEAR_CLICKED = "HOME_ALARMS_CLEAR_CLICKED-APM_HOME"
        var HOME_INFRA_AVAIL_DOWN_CLICKED_INSIDE = "HOME_INFRA_AVAIL_DOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_NAME_CLICKED = "HOME_INFRA_NAME_CLICKED-APM_HOME"
        var HOME_INFRA_NODATA = "HOME_INFRA_NODATA-APM_HOME"
        var HOME_PULL_TO_REFRESH = "HOME_PULL_TO_REFRESH-APM_HOME"
        var HOME_INFRA_AVAIL_DOWN_CLICKED = "HOME_INFRA_AVAIL_DOWN_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_VIEWALL_CLICKED = "HOME_MONITORGRPS_VIEWALL_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_NAME_CLICKED = "HOME_MONITORGRPS_NAME_CLICKED-APM_HOME"
        var HOME_INFRA_AVAIL_UNKNOWN_CLICKED = "HOME_INFRA_AVAIL_UNKNOWN_CLICKED-APM_HOME"
        var HOME_ALARMS_WARNING_CLICKED = "HOME_ALARMS_WARNING_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED_INSIDE =
            "HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_HEALTH_CLEAR_CLICKED_INSIDE = "HOME_INFRA_HEALTH_CLEAR_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED = "HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED-APM_HOME"
        var HOME_INFRA_AVAIL_UP_CLICKED = "HOME_INFRA_AVAIL_UP_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED_INSIDE =
            "HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_ALARMS_NO_DATA = "HOME_ALARMS_NO_DATA-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_UP_CLICKED =
            "HOME_MONITORGRPS_AVAIL_UP_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_WARNING_CLICKED =
            "HOME_MONITORGRPS_HEALTH_WARNING_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED_INSIDE =
            "HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_WARNING_CLICKED_INSIDE =
            "HOME_MONITORGRPS_HEALTH_WARNING_CLICKED_INSIDE-APM_HOME"
        var HOME_ALARMS_CRITICAL_CLICKED = "HOME_ALARMS_CRITICAL_CLICKED-APM_HOME"
        var HOME_INFRA_AVAIL_UP_CLICKED_INSIDE =
            "HOME_INFRA_AVAIL_UP_CLICKED_INSIDE-APM_HOME"
        /**
         * This widget key and the HOME_INFRA_AVAIL_DOWN_CLICKED key differ in text, so they stay
         * distinct events even if they name similar actions.
         */
        var HOME_AVAIL_DOWN_WIDGET_CLICKED = "HOME_AVAIL_DOWN_WIDGET_CLICKED-APM_HOME"
        var HOME_MONITORS_STATUS_WARNING_CLICKED =
            "HOME_MONITORS_STATUS_WARNING_CLICKED-APM_HOME"
        var HOME_NO_NETWORK_ERROR = "HOME_NO_NETWORK_ERROR-APM_HOME"
        var HOME_MONITORS_STATUS_UNKNOWN_CLICKED =
            "HOME_MONITORS_STATUS_UNKNOWN_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_NAME_CLICKED_INSIDE =
            "HOME_MONITORGRPS_NAME_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_DOWN_CLICKED =
            "HOME_MONITORGRPS_AVAIL_DOWN_CLICKED-APM_HOME"
        var HOME_INFRA_HEALTH_UNKNOWN_CLICKED =
            "HOME_INFRA_HEALTH_UNKNOWN_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_UP_CLICKED_INSIDE =
            "HOME_MONITORGRPS_AVAIL_UP_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORS_STATUS_CRITICAL_CLICKED =
            "HOME_MONITORS_STATUS_CRITICAL_CLICKED-APM_HOME"
        var HOME_INFRA_TITLE_CLICKED = "HOME_INFRA_TITLE_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED =
            "HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_AVAIL_DOWN_CLICKED_INSIDE =
            "HOME_MONITORGRPS_AVAIL_DOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORS_STATUS_CLEAR_CLICKED = "HOME_MONITORS_STATUS_CLEAR_CLICKED-APM_HOME"
        var HOME_INFRA_HEALTH_CRITICAL_CLICKED = "HOME_INFRA_HEALTH_CRITICAL_CLICKED-APM_HOME"
        var HOME_INFRA_HEALTH_UNKNOWN_CLICKED_INSIDE =
            "HOME_INFRA_HEALTH_UNKNOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_HEALTH_CRITICAL_CLICKED_INSIDE =
            "HOME_INFRA_HEALTH_CRITICAL_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_AVAIL_UNKNOWN_CLICKED_INSIDE =
            "HOME_INFRA_AVAIL_UNKNOWN_CLICKED_INSIDE-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED_INSIDE =
            "HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_VIEWALL_CLICKED = "HOME_INFRA_VIEWALL_CLICKED-APM_HOME"
        var HOME_INFRA_NAME_CLICKED_INSIDE = "HOME_INFRA_NAME_CLICKED_INSIDE-APM_HOME"
        var HOME_INFRA_HEALTH_WARNING_CLICKED = "HOME_INFRA_HEALTH_WARNING_CLICKED-APM_HOME"
        var HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED =
            "HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED-APM_HOME"
        var HOME_INFRA_HEALTH_CLEAR_CLICKED = "HOME_INFRA_HEALTH_CLEAR_CLICKED-APM_HOME"
        var HOME_APM_INSIGHT_MONITORS_CLICKED =
            "HOME_APM_INSIGHT_MONITORS_CLICKED-APM_HOME"
        var HOME_REFRESH_BUTTON_CLICKED = "HOME_REFRESH_BUTTON_CLICKED-APM_HOME"
    }

    /**
     * Each toggle state is its own string rather than one key with a value. For example, crash
     * reporting uses both CrashReport_On-Apptics and CrashReport_Off-Apptics.
     */
    object Apptics {
        var usageStats_On = "UsageStats_On-Apptics"
        var shakeToFeedback_Off = "ShakeToFeedback_Off-Apptics"
        var usageStats_Off = "UsageStats_Off-Apptics"
        var crashReport_On = "CrashReport_On-Apptics"
        var crashReport_Off = "CrashReport_Off-Apptics"
        var shakeToFeedback_On = "ShakeToFeedback_On-Apptics"
    }

    /**
     * Only one entry in this group; its value is Linked_In_Url_Clicked-LinkedIn.
     */
    object LinkedIn {
        var linked_In_Url_Clicked = "Linked_In_Url_Clicked-LinkedIn"
    }

    /**
     * The largest mixed group: some entries are upper-snake ZA_LOGIN_ keys, others are camel case.
     * All share the -LOGIN suffix.
     */
    object LOGIN {
        var ZA_LOGIN_ACTIVE_DEVICES = "ZA_LOGIN_ACTIVE_DEVICES-LOGIN"
        var ZA_LOGIN_UNIQUE_VALID_USER = "ZA_LOGIN_UNIQUE_VALID_USER-LOGIN"
        var ZA_LOGIN_TFA_UPDATE_APP_ERROR = "ZA_LOGIN_TFA_UPDATE_APP_ERROR-LOGIN"
        var ZA_LOGIN_AUTO_LOGIN = "ZA_LOGIN_AUTO_LOGIN-LOGIN"
        var ZA_LOGIN_TFA_CONFIGURE_TOTP_ERROR = "ZA_LOGIN_TFA_CONFIGURE_TOTP_ERROR-LOGIN"
        var ZA_LOGIN_TFA_ACCOUNT_LOCKED_ERROR = "ZA_LOGIN_TFA_ACCOUNT_LOCKED_ERROR-LOGIN"
        var ZA_LOGIN_TFA_SESSION_EXPIRED_ERROR = "ZA_LOGIN_TFA_SESSION_EXPIRED_ERROR-LOGIN"
        var ZA_LOGIN_TFA_INVALID_OTP_ERROR = "ZA_LOGIN_TFA_INVALID_OTP_ERROR-LOGIN"
        /**
         * The event part keeps the property's spelling with a capital first letter:
         * IllegalArguementException-LOGIN.
         */
        var illegalArguementException = "IllegalArguementException-LOGIN"
        var ZA_LOGIN_TFA_ACCOUNT_LOCKED_ALERT = "ZA_LOGIN_TFA_ACCOUNT_LOCKED_ALERT-LOGIN"
        var ZA_LOGIN_SAVE_BUTTON_FAILURE = "ZA_LOGIN_SAVE_BUTTON_FAILURE-LOGIN"
        var ZA_LOGIN_LOGIN_BUTTON_FAILURE = "ZA_LOGIN_LOGIN_BUTTON_FAILURE-LOGIN"
        var ZA_LOGIN_CHECKVPN_CLICKED = "ZA_LOGIN_CHECKVPN_CLICKED-LOGIN"
        var ZA_LOGIN_AUTO_LOGIN_WITH_DEMO = "ZA_LOGIN_AUTO_LOGIN_WITH_DEMO-LOGIN"
        /**
         * Because it sits in LOGIN, this value ends in -LOGIN, not -LICENSE. Code that looks for
         * edition events only under LICENSE will not find this one.
         */
        var ZA_OPM_LICENSE_FREE_EDITION = "ZA_OPM_LICENSE_FREE_EDITION-LOGIN"

        //AUTHENTICATION METHODS
        var Domain = "Domain-LOGIN"
        /**
         * The property is lowercase demo, but the value's event part is Demo. A caller comparing
         * against the property name directly would not match the stored text.
         */
        var demo = "Demo-LOGIN"
        var Radius = "Radius-LOGIN"
        var LocalAuthentication = "LocalAuthentication-LOGIN"

        // Login button events

        var ZA_LOGIN_LOGIN_BUTTON_CLICKED = "ZA_LOGIN_LOGIN_BUTTON_CLICKED-LOGIN"
        /**
         * The clicked and successful keys are separate strings; ZA_LOGIN_LOGIN_BUTTON_FAILURE,
         * declared earlier in this object, completes the set.
         */
        var ZA_LOGIN_LOGIN_BUTTON_SUCCUESSFUL = "ZA_LOGIN_LOGIN_BUTTON_SUCCUESSFUL-LOGIN"

        // Save button events

        var ZA_LOGIN_SAVE_BUTTON_CLICKED = "ZA_LOGIN_SAVE_BUTTON_CLICKED-LOGIN"
        /**
         * Pairs with ZA_LOGIN_SAVE_BUTTON_CLICKED above and ZA_LOGIN_SAVE_BUTTON_FAILURE earlier
         * in the object. Each outcome of a save attempt has its own value.
         */
        var ZA_LOGIN_SAVE_BUTTON_SUCCUESSFUL = "ZA_LOGIN_SAVE_BUTTON_SUCCUESSFUL-LOGIN"

        // Troubleshoot events

        var troubleShoot = "TroubleShoot-LOGIN"
        var ZA_LOGIN_TROUBLESHOOT_LINK_CLICKED =
            "ZA_LOGIN_TROUBLESHOOT_LINK_CLICKED-LOGIN"
        var ZA_LOGIN_TROUBLESHOOT_CONTACTUS_CLICKED =
            "ZA_LOGIN_TROUBLESHOOT_CONTACTUS_CLICKED-LOGIN"

        // Demo events

        var ZA_LOGIN_DEMO_SUCCESSFUL = "ZA_LOGIN_DEMO_SUCCESSFUL-LOGIN"
        var ZA_LOGIN_DEMO_FAILURE = "ZA_LOGIN_DEMO_FAILURE-LOGIN"
        /**
         * Here the event part stays in lowercase with underscores, exactly as the property is
         * spelled: visit_website_clicked-LOGIN.
         */
        var visit_website_clicked = "visit_website_clicked-LOGIN"
        var email_us_clicked = "email_us_clicked-LOGIN"
    }

    /**
     * Two values, FreshInstalled-Installation and Update-Installation, each a separate key.
     */
    object Installation {
        var freshInstalled = "FreshInstalled-Installation"
        var update = "Update-Installation"
    }

    /**
     * Dark_Mode and Light_Mode name the two modes, and Theme_Changed is a separate third key, so
     * the values do not overlap.
     */
    object Theme {
        var Dark_Mode = "Dark_Mode-Theme"
        var Light_Mode = "Light_Mode-Theme"
        var Theme_Changed = "Theme_Changed-Theme"
    }

    /**
     * Covers every pairing of save or login, success or failure, with or without VPN: eight
     * distinct strings. For example, a failed login without VPN is ZA_LOGIN_FAILURE_NO_VPN-ZA_VPN.
     */
    object ZA_VPN {
        var ZA_SAVE_SUCCESS_WITH_VPN = "ZA_SAVE_SUCCESS_WITH_VPN-ZA_VPN"

        var ZA_SAVE_SUCCESS_NO_VPN = "ZA_SAVE_SUCCESS_NO_VPN-ZA_VPN"
        var ZA_SAVE_FAILURE_WITH_VPN = "ZA_SAVE_FAILURE_WITH_VPN-ZA_VPN"

        var ZA_SAVE_FAILURE_NO_VPN = "ZA_SAVE_FAILURE_NO_VPN-ZA_VPN"

        var ZA_LOGIN_SUCCESS_WITH_VPN = "ZA_LOGIN_SUCCESS_WITH_VPN-ZA_VPN"
        var ZA_LOGIN_SUCCESS_NO_VPN = "ZA_LOGIN_SUCCESS_NO_VPN-ZA_VPN"

        var ZA_LOGIN_FAILURE_NO_VPN = "ZA_LOGIN_FAILURE_NO_VPN-ZA_VPN"
        var ZA_LOGIN_FAILURE_WITH_VPN = "ZA_LOGIN_FAILURE_WITH_VPN-ZA_VPN"
    }

    /**
     * App_Logout-Logout differs from settings.logout, which is Logout-settings. The two groups
     * never produce the same string.
     */
    object Logout {
        var App_Logout = "App_Logout-Logout"
    }

    /**
     * The suffix is lowercase settings because it copies this object's lowercase name. Values such
     * as RateUs-settings keep that casing.
     */
    object settings {
        var raise_feature_request_clicked="raise_feature_request_clicked-settings"
        var rateUs="RateUs-settings"
        var logout="Logout-settings"
    }

    /**
     * Navigation and error events whose values end in -APM. OpenAlarmDetails keeps a capital O in
     * both its property name and its value, unlike its camel-case neighbours.
     */
    object APM {
        var NAV_GRAPH_ERROR = "NAV_GRAPH_ERROR-APM"
        var openAlarmsSearch = "OpenAlarmsSearch-APM"
        var OpenAlarmDetails = "OpenAlarmDetails-APM"
        var openCloudApps = "OpenCloudApps-APM"
        var openEUMApps = "OpenEUMApps-APM"
        var openRaiseFeatureRequest = "OpenRaiseFeatureRequest-APM"
        var openMonitorDetails = "OpenMonitorDetails-APM"
        var advancedSearch = "AdvancedSearch-APM"
        var openGroupDetails = "OpenGroupDetails-APM"
        var Testing = "Testing-APM"
    }

    /**
     * Most actions here have a matching failure key, for example ping with pingFailure. RCA also
     * appears in MonitorGroupDetails, but the suffix keeps them apart: RCA-MonitorDetails versus
     * RCA-MonitorGroupDetails.
     */
    object MonitorDetails{
        var performanceMetrics = "PerformanceMetrics-MonitorDetails"
        var childMonitors = "ChildMonitors-MonitorDetails"
        var RCA = "RCA-MonitorDetails"
        var unManage = "UnManage-MonitorDetails"
        var unManageFailure = "UnManageFailure-MonitorDetails"
        var manage = "Manage-MonitorDetails"
        var manageFailure = "ManageFailure-MonitorDetails"
        var ping = "Ping-MonitorDetails"
        var pingFailure = "PingFailure-MonitorDetails"
        var pollNow = "PollNow-MonitorDetails"
        var pollFailure = "PollFailure-MonitorDetails"
        var suppress = "Suppress-MonitorDetails"
        var suppressFailure = "SuppressFailure-MonitorDetails"
    }

    /**
     * The values use = without spaces but have the same form as elsewhere. Group_SuppressFailure
     * starts with a capital G in its property name, while group_Suppress starts with a lowercase
     * g.
     */
    object MonitorGroupDetails {
        var RCA="RCA-MonitorGroupDetails"
        var group_Associate="Group_Associate-MonitorGroupDetails"
        var group_Dissociate="Group_Dissociate-MonitorGroupDetails"
        var associatedMonitors="AssociatedMonitors-MonitorGroupDetails"
        var group_Unmanage="Group_Unmanage-MonitorGroupDetails"
        var group_UnmanageFailure="Group_UnmanageFailure-MonitorGroupDetails"
        var group_Manage="Group_Manage-MonitorGroupDetails"
        var group_ManageFailure="Group_ManageFailure-MonitorGroupDetails"
        var group_Suppress="Group_Suppress-MonitorGroupDetails"
        var Group_SuppressFailure="Group_SuppressFailure-MonitorGroupDetails"
        var subGroups="SubGroups-MonitorGroupDetails"
        var AddSubGroup_Success="AddSubGroup_Success-MonitorGroupDetails"
        var AddSubGroup_Failure="AddSubGroup_Failure-MonitorGroupDetails"
    }

    /**
     * Opening the add view and the two outcomes of the add action are three separate keys.
     */
    object MonitorGroupList {
        var openAddMonitorGroupView = "OpenAddMonitorGroupView-MonitorGroupList"
        var addGroupAction_Success = "AddGroupAction_Success-MonitorGroupList"
        var addGroupAction_Failure = "AddGroupAction_Failure-MonitorGroupList"
    }

    /**
     * Acknowledge, UnAcknowledge and Clear each have an action key followed by a success and a
     * failure key, giving three triples. share is the one extra entry.
     */
    object AlarmDetails_APM{
        var Acknowledge="Acknowledge-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_ACK_SUCCESSFUL="ZA_NOTIFY_ALARMS_DETAILS_ACK_SUCCESSFUL-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_ACK_FAILURE="ZA_NOTIFY_ALARMS_DETAILS_ACK_FAILURE-AlarmDetails_APM"

        var UnAcknowledge="UnAcknowledge-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_UNACK_SUCCESSFUL="ZA_NOTIFY_ALARMS_DETAILS_UNACK_SUCCESSFUL-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_UNACK_FAILURE="ZA_NOTIFY_ALARMS_DETAILS_UNACK_FAILURE-AlarmDetails_APM"

        var Clear="Clear-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_CLEAR_SUCCESSFUL="ZA_NOTIFY_ALARMS_DETAILS_CLEAR_SUCCESSFUL-AlarmDetails_APM"
        var ZA_NOTIFY_ALARMS_DETAILS_CLEAR_FAILURE="ZA_NOTIFY_ALARMS_DETAILS_CLEAR_FAILURE-AlarmDetails_APM"

        var share="Share-AlarmDetails_APM"
    }
    /**
     * Each value's event part is the upper-case property name, for example
     * SHOWN-OPMPLUS_ADVERTISEMENT. There are four outcomes in all.
     */
    object OPMPLUS_ADVERTISEMENT{
        var SHOWN="SHOWN-OPMPLUS_ADVERTISEMENT"
        var LEARNMORE_CLICKED="LEARNMORE_CLICKED-OPMPLUS_ADVERTISEMENT"
        var CANCELLED="CANCELLED-OPMPLUS_ADVERTISEMENT"
        var DO_NOT_SHOW_AGAIN="DO_NOT_SHOW_AGAIN-OPMPLUS_ADVERTISEMENT"
    }
    /**
     * Upper-snake keys for notification permission, registration, settings and navigation events.
     * All end in -APM_Notifications, matching this object's mixed-case name.
     */
    object APM_Notifications{
        var ZA_Notification_Received="ZA_Notification_Received-APM_Notifications"
        var ZA_NOTIFICATION_CLICKED_ALLOWED_IN_FIRST_DIALOG="ZA_NOTIFICATION_CLICKED_ALLOWED_IN_FIRST_DIALOG-APM_Notifications"
        var ZA_NOTIFICATION_CLICKED_CANCEL_IN_FIRST_DIALOG="ZA_NOTIFICATION_CLICKED_CANCEL_IN_FIRST_DIALOG-APM_Notifications"
        var ZA_NOTIFICATION_ENABLED_IN_SYSTEM_SETTINGS="ZA_NOTIFICATION_ENABLED_IN_SYSTEM_SETTINGS-APM_Notifications"
        var ZA_NOTIFICATION_DISABLED_IN_SYSTEM_SETTINGS="ZA_NOTIFICATION_DISABLED_IN_SYSTEM_SETTINGS-APM_Notifications"
        var ZA_NOTIFICATION_REGISTERED_TO_SERVER_SUCCESFULLY="ZA_NOTIFICATION_REGISTERED_TO_SERVER_SUCCESFULLY-APM_Notifications"
        var ZA_NOTIFICATION_PNS_REGISTERED_SUCCESSFULLY="ZA_NOTIFICATION_PNS_REGISTERED_SUCCESSFULLY-APM_Notifications"
        var ZA_NOTIFICATION_PNS_REGISTERED_FAILURE="ZA_NOTIFICATION_PNS_REGISTERED_FAILURE-APM_Notifications"
        var ZA_NOTIFICATION_SETTINGS_CHANGED_SUCCESSFULLY="ZA_NOTIFICATION_SETTINGS_CHANGED_SUCCESSFULLY-APM_Notifications"
        var ZA_NOTIFICATION_SETTINGS_CHANGED_FAILURE="ZA_NOTIFICATION_SETTINGS_CHANGED_FAILURE-APM_Notifications"
        var ZA_NOTIFY_TRAVERSED_TO_LOGIN_PAGE="ZA_NOTIFY_TRAVERSED_TO_LOGIN_PAGE-APM_Notifications"
        var ZA_NOTIFY_AFTER_LOGOUT_SELECTED="ZA_NOTIFY_AFTER_LOGOUT_SELECTED-APM_Notifications"
        var ZA_NOTIFY_TRAVERSED_TO_MONITOR_DETAILS_FAILED="ZA_NOTIFY_TRAVERSED_TO_MONITOR_DETAILS_FAILED-APM_Notifications"
    }

    /**
     * One key per product edition, each ending in -LICENSE. The firewall entries share the group
     * with the OPM editions.
     */
    object LICENSE {
        var ZA_OPM_LICENSE_ESSENTIAL_EDITION = "ZA_OPM_LICENSE_ESSENTIAL_EDITION-LICENSE"
        var ZA_OPM_LICENSE_STANDARD_EDITION = "ZA_OPM_LICENSE_STANDARD_EDITION-LICENSE"
        var ZA_OPM_LICENSE_PROFESSIONAL_EDITION = "ZA_OPM_LICENSE_PROFESSIONAL_EDITION-LICENSE"
        var ZA_OPM_LICENSE_ENTERPRISE_EDITION = "ZA_OPM_LICENSE_ENTERPRISE_EDITION-LICENSE"
        var ZA_OPM_LICENSE_LEE_EDITION = "ZA_OPM_LICENSE_LEE_EDITION-LICENSE"
        var ZA_OPM_LICENSE_OPMMSP_EDITION = "ZA_OPM_LICENSE_OPMMSP_EDITION-LICENSE"

        var ZA_OPM_LICENSE_OPMPLUS_EDITION = "ZA_OPM_LICENSE_OPMPLUS_EDITION-LICENSE"
        var ZA_FIREWALL_LICENSE_STANDARD_EDITION = "ZA_FIREWALL_LICENSE_STANDARD_EDITION-LICENSE"

        var ZA_FIREWALL_LICENSE_DISTRIBUTED_EDITION =
            "ZA_FIREWALL_LICENSE_DISTRIBUTED_EDITION-LICENSE"
        var ZA_FIREWALL_LICENSE_STANDALONE = "ZA_FIREWALL_LICENSE_STANDALONE-LICENSE"
    }
    /**
     * Four page and outcome events for TFA, for example TFA_Failed-TFA.
     */
    object TFA {
        var TFA_Page_Opened = "TFA_Page_Opened-TFA"
        var TFA_Configure_In_Web = "TFA_Configure_In_Web-TFA"
        var TFA_Login_Success = "TFA_Login_Success-TFA"
        var TFA_Failed = "TFA_Failed-TFA"
    }
    /**
     * Three filter events, ZA_FILTER_CLICKED, ZA_FILTER_APPLIED and ZA_FILTER_ALL_LINES, each
     * ending in -CONFIG_DIFF_VIEW.
     */
    object CONFIG_DIFF_VIEW {
        var ZA_FILTER_CLICKED = "ZA_FILTER_CLICKED-CONFIG_DIFF_VIEW"
        var ZA_FILTER_APPLIED = "ZA_FILTER_APPLIED-CONFIG_DIFF_VIEW"
        var ZA_FILTER_ALL_LINES = "ZA_FILTER_ALL_LINES-CONFIG_DIFF_VIEW"
    }

    /**
     * Separate keys for starting a comparison and for each selection change in it, each ending in
     * -COMPARE_DEVICES.
     */
    object COMPARE_DEVICES {
        var ZA_COMPARE_CLICKED = "ZA_COMPARE_CLICKED-COMPARE_DEVICES"
        var ZA_DEVICE_SELECTED = "ZA_DEVICE_SELECTED-COMPARE_DEVICES"
        var ZA_VERSION_SELECTED = "ZA_VERSION_SELECTED-COMPARE_DEVICES"
        var ZA_TYPE_CHANGED = "ZA_TYPE_CHANGED-COMPARE_DEVICES"
    }
}
