/*
 * Holds one user's name, role, delegated-admin flag as text, id and email.
 */
package com.calvodex.apm.modules.groups.models

data class AllUsers(
    var userName : String,
    var role : String,
    var isDelegatedAdmin : String,
    var userId : String,
    var email : String
)
