/*
 * Reads a string from a JSON object, accepting the key with a capitalized first letter or fully in
 * lowercase.
 */
package com.calvodex.apm.utils.kotlin_extensions

import org.json.JSONObject
import java.util.Locale

fun JSONObject.optStringCaseInsensitive(name:String,fallback:String = ""): String {

  // Example: "userName" gives ["UserName", "username"]. The first key present wins, and "userName"
  // itself is never tried.
  val variants =  listOf(name.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.ROOT
        ) else it.toString()
    }, name.lowercase(Locale.ROOT))

   for(variant in variants){
       if(has(variant)){
           return optString(variant,fallback)
       }
   }

    return fallback

}
