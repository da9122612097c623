/*
 * Returns a picked Bitmoji image URL to the activity that started this one. A selection sets
 * RESULT_OK with the URL under KEY_URL, while the finish button sets RESULT_CANCELED with no data;
 * both paths then close the screen.
 */
package com.soltalio.rply.ui.screen

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.cylerel.snapreply.R
import com.soltalio.core3.onClick
import com.snapchat.kit.sdk.bitmoji.OnBitmojiSelectedListener

class BitmojiActivity : AppCompatActivity(), OnBitmojiSelectedListener {
    override fun onBitmojiSelected(imageUrl: String, previewDrawable: Drawable) {
        // Only the URL is sent back; the preview drawable is dropped.
        Intent().putExtra(KEY_URL, imageUrl).let { intent -> setResult(Activity.RESULT_OK, intent) }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bitmoji)
        findViewById<ImageButton>(R.id.activity_bitmoji_finish).onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        /**
         * Callers read the URL from the result intent's extras under this key.
         */
        const val KEY_URL = "KEY.I.URL"
    }
}
