/*
 * Checks that each pinned R field and its expected "type/entry" name agree in both directions: the
 * resource table must map the id to that name, and map the name back to the same id. The list
 * mixes fields from module.login.R and com.calvodex.commonsetting.R, yet every name is looked up
 * under the app's own package name, so all of them must sit in one merged resource table.
 */
package com.calvodex.apm

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The hand-written R classes keep fixed ids; the built resources must agree, attr included. */
@RunWith(AppTestRunner::class)
class PinnedIdsTest {
    @Test
    fun pinnedIdsNameTheirResources() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val pins = listOf(
            module.login.R.attr.actionbarbackgroundcolor to "attr/actionbarbackgroundcolor",
            com.calvodex.commonsetting.R.attr.secondary_color to "attr/secondary_color",
            module.login.R.array.on_boarding_description to "array/on_boarding_description",
            module.login.R.color.text_tertiary to "color/text_tertiary",
            module.login.R.dimen.login_note_title to "dimen/login_note_title",
            module.login.R.drawable.login_me_logo to "drawable/login_me_logo",
            module.login.R.font.roboto_regular to "font/roboto_regular",
            module.login.R.id.viewFlipper to "id/viewFlipper",
            module.login.R.layout.fragment_login to "layout/fragment_login",
            module.login.R.raw.server_certificates to "raw/server_certificates",
            module.login.R.string.apm_api_key to "string/apm_api_key",
            module.login.R.style.Login_module_theme to "style/Login_module_theme",
            com.calvodex.commonsetting.R.style.AppTheme_MES to "style/AppTheme.MES",
            com.calvodex.commonsetting.R.layout.layout_settings_p to "layout/layout_settings_p",
        )
        for ((id, name) in pins) {
            // Destructuring takes the first two parts, so each name needs exactly one slash;
            // "style/AppTheme.MES" gives the entry "AppTheme.MES", the dotted resource name behind
            // the field AppTheme_MES.
            val (type, entry) = name.split('/')
            assertEquals(name, name, ctx.resources.getResourceTypeName(id) + "/" + ctx.resources.getResourceEntryName(id))
            // getIdentifier returns 0 for an unknown name, so a missing resource fails this
            // comparison instead of throwing.
            assertEquals(name, id, ctx.resources.getIdentifier(entry, type, ctx.packageName))
        }
    }
}
