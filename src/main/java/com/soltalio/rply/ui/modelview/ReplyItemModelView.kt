/*
 * Builds the reply row in code: a weighted column of title, reply text and relative time beside a
 * delete button. setMessageReplyPair fills the texts, and each listener setter takes a nullable
 * lambda, so a list model can pass null to clear a handler when the row is recycled.
 */
package com.soltalio.rply.ui.modelview

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton
import com.soltalio.rply.core.model.FeedItem

/**
 * A reply row: the message's title, the reply's text and its time, with a delete button. A tap on
 * the row is the reply click, a long press the context click.
 */
class ReplyItemModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dp = resources.displayMetrics.density

    val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    val replyView = TextView(context).apply { textSize = 16f }
    val timeView = TextView(context).apply { textSize = 12f }
    val deleteButton = MaterialButton(context).apply { setText(R.string.item_reply_menu_delete) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * dp).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(replyView)
            addView(timeView)
        }
        // Width 0 with weight 1 lets the text column take all the width the delete button leaves.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(deleteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMessageReplyPair(messageReplyPair: FeedItem.MessageReplyPair) {
        titleView.text = messageReplyPair.title
        replyView.text = messageReplyPair.reply.content
        // Rendered relative to the current time when bound, such as "5 minutes ago", and not
        // refreshed until the row is bound again.
        timeView.text = DateUtils.getRelativeTimeSpanString(messageReplyPair.reply.creationTime)
    }

    fun setOnReplyClick(listener: (() -> Unit)?) {
        setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
    }

    fun setOnDeleteClick(listener: (() -> Unit)?) {
        deleteButton.setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
    }

    fun setOnContextClick(listener: (() -> Unit)?) {
        // Returning true marks the long press as consumed, so releasing it does not also fire the
        // tap listener.
        setOnLongClickListener(listener?.let { l -> View.OnLongClickListener { l(); true } })
    }
}
