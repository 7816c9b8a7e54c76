package com.calvodex.apm.modules.groups

/**
 * Transform function that extracts user ID as string.
 * Converts SelectedUser to its string user ID.
 */
internal object UserIdFormatter : (AddMonitorGroupFragment.SelectedUser) -> CharSequence {
    /**
     * Used as a join transform; a user with id 42 yields "42".
     */
    override fun invoke(user: AddMonitorGroupFragment.SelectedUser): CharSequence {
        return user.userId.toString()
    }
}
