/*
 * Shows a web page in a full-screen WebView, with a progress bar and an action bar that has an up
 * arrow. The caller passes the URL as an intent extra under URL_INTENT_KEY, and a fixed support
 * page is used when the extra is missing. The Chrome client feeds load progress into the bar, and
 * the page client hides the bar and shows the page title once loading ends. Back steps through the
 * WebView history before leaving the activity.
 */
package module.login.ui.utilities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import module.login.R
import module.login.databinding.DynamicWebviewActivityBinding

class DynamicWebViewActivity : AppCompatActivity() {
    lateinit var binding: DynamicWebviewActivityBinding

    companion object {
        const val URL_INTENT_KEY = "URL_str"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DynamicWebviewActivityBinding.inflate(layoutInflater)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Contact our Support"
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.theme_action_bar)))
        // Only a missing extra selects the fallback page; an empty string is loaded as given.
        val url_str = intent.getStringExtra(URL_INTENT_KEY)
            ?: "https://support.vendor.example/network-monitoring/support.html"

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
                supportActionBar?.setTitle(view.title)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // WebChromeClient reports progress from 0 to 100, which matches the bar's default
                // range.
                binding.progressBar.progress = newProgress
            }
        }

        binding.webView.loadUrl(url_str)
        setContentView(binding.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher, so it behaves like the system back.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When the WebView has no history left, the key falls through to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else super.onKeyDown(keyCode, event);
    }
}
