/*
 * Maps icon names and keywords to drawable IDs, looked up by name in the app package. When nothing
 * resolves, it falls back to R.drawable.monitor_icon. imgURL2Drawable takes the name from a URL's
 * last path segment. keyWord2DrawableResID matches a keyword against a bundled raw JSON file in
 * three progressively looser passes. It reads and parses that file through readRawResourceAsString
 * on every call.
 */
package com.calvodex.apm.utils.api_utils

import android.content.Context
import com.calvodex.apm.R
import java.util.Locale
import org.json.JSONObject

fun imgURL2Drawable(context: Context, imgURL: String, type: String = ""): Int {
    val resource = imgURL.split("/")
    // Example: "img/Linux-Server.PNG" gives "linux-server", and the name tried becomes "linux".
    val resName = resource[resource.size - 1].split(".")[0].lowercase(Locale.getDefault())
    val strings = resName.split("-")
    var first = resName
    if (resName.contains("-")) {
        first = strings[0]
    }
    val resourceInt =
        context.resources.getIdentifier(first, "drawable", context.packageName)
    return if (resourceInt == 0)//if the icon name is wrong show default monitor icon
        R.drawable.monitor_icon
    else
        resourceInt
}

fun keyWord2DrawableResID(context: Context, drawableKeyword: String): Int {
    val json = readRawResourceAsString(context, R.raw.monitor_icon_from_drawables)
    var id = 0
    // Within each pass, the first entry whose "name" resolves to a real drawable is returned.
    // Entries that match but don't resolve are skipped.
    json.optJSONArray("drawables")?.let { drawables ->
        for (i in 0 until drawables.length()) {
            val drawable = drawables.optJSONObject(i)
            if (drawableKeyword.equals(drawable.optString("keyword"), true)) {
                drawable.optString("name").let {
                    id = context.resources.getIdentifier(it, "drawable", context.packageName)
                    if (id != 0) return@keyWord2DrawableResID id
                }
            }
        }
        // Second pass: the keyword "Web Server" is stripped to "WebServer" and matches the input
        // "webserver", ignoring case.
        if (id == 0) {
            for (i in 0 until drawables.length()) {
                val drawable = drawables.optJSONObject(i)
                if (drawableKeyword.equals(
                        drawable.optString("keyword").replace("-", "").replace(" ", ""),
                        true
                    )
                ) {
                    drawable.optString("name").let {
                        id = context.resources.getIdentifier(it, "drawable", context.packageName)
                        if (id != 0) return@keyWord2DrawableResID id
                    }
                }
            }
        }
        // Third pass: the input only needs to contain the stripped keyword, so "mywebserverprod"
        // matches "Web Server". Earlier array entries win.
        if (id == 0) {
            for (i in 0 until drawables.length()) {
                val drawable = drawables.optJSONObject(i)
                if (drawableKeyword.contains(
                        drawable.optString("keyword").replace("-", "").replace(" ", ""),
                        true
                    )
                ) {
                    drawable.optString("name").let {
                        id = context.resources.getIdentifier(it, "drawable", context.packageName)
                        if (id != 0) return@keyWord2DrawableResID id
                    }
                }
            }
        }
    }
    // Reached when the "drawables" array is absent or no matching entry resolves.
    return if (id == 0) R.drawable.monitor_icon else id
}

@JvmName("keyWord2DrawableResIDOf")
fun Context.keyWord2DrawableResID(drawableKeyword: String): Int =
    keyWord2DrawableResID(this, drawableKeyword)

/**
 * Reads the whole resource as text, closing the stream through use. Malformed content makes the
 * JSONObject constructor throw JSONException.
 */
fun readRawResourceAsString(context: Context, resourceId: Int): JSONObject {
    val json = context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
    return JSONObject(json)
}
