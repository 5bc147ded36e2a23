/*
 * Context helpers for a long toast and for opening a URL with an ACTION_VIEW intent, which throws
 * when no app handles it.
 */
package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

fun Context.startBrowserActivity(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
