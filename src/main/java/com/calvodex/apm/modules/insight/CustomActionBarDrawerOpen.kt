/*
 * Opens the drawer from the start edge when invoked. Nothing happens if either the activity or the
 * drawer layout is null; the activity is only checked, never used.
 */
package com.calvodex.apm.modules.insight

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

internal class CustomActionBarDrawerOpen(
                    private val activity: AppCompatActivity?,
                    private val drawerLayout: DrawerLayout?
                ) : () -> Unit {
                    override fun invoke() {
                        if (activity != null) drawerLayout?.openDrawer(GravityCompat.START)
                    }
                }
