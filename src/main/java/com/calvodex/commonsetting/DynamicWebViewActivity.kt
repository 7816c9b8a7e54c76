/*
 * Shows a single web page whose URL the caller passes in an intent extra, under a toolbar whose
 * title and progress bar follow the load. A WebViewClient and a WebChromeClient update the views
 * held in the shared binding as the page loads. The back key walks the page history before leaving
 * the screen.
 */
package com.calvodex.commonsetting

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.commonsetting.databinding.DynamicWebViewActivityBinding

class DynamicWebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * The caller must put the URL string under this extra key; onCreate throws when it is
         * absent.
         */
        const val URL_INTENT_KEY = "URL_str"
    }

    lateinit var binding: DynamicWebViewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DynamicWebViewActivityBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Loading..."
        val url = intent.getStringExtra(URL_INTENT_KEY) ?: throw Exception("URL Cannot be empty.")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Once a page finishes, the bar is hidden and the toolbar title, which reads
                // Loading... until then, takes the page's own title.
                binding.progressBar.visibility = View.GONE
                supportActionBar?.title = view.title
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progressBar.progress = newProgress
            }
        }
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.settings_ic_close)
            // The close icon ends the activity directly and skips the history walk done in
            // onKeyDown.
            setNavigationOnClickListener { this@DynamicWebViewActivity.finish() }
        }
        binding.webView.loadUrl(url)
        setContentView(binding.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For example, after following two links, two back presses return to the first page and a
        // third falls through to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else super.onKeyDown(keyCode, event)
    }

}
