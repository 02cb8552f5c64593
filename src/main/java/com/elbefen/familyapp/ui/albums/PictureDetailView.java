package com.elbefen.familyapp.ui.albums;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.util.StringUtil;

/**
 * The text shown over a full-screen picture.
 */
public class PictureDetailView {

    /**
     * Shows the picture's description with links and line feeds formatted as in the feed; a
     * picture without one leaves the view empty.
     */
    public static void setImageDescription(Post picture, TextView descriptionView) {
        String content = picture.getContent();
        if (content == null || content.isEmpty()) {
            // Cleared rather than left as is, so a reused view doesn't show the previous picture's
            // text.
            descriptionView.setText("");
            return;
        }
        // A null result falls back to the raw content, without the link movement method.
        String formattedContent = StringUtil.formatLinks(content);
        // Reset to null when unused, so a reused view doesn't keep link handling from an earlier
        // picture.
        descriptionView.setMovementMethod(formattedContent != null ? LinkMovementMethod.getInstance() : null);
        // fromHtml treats plain line feeds as whitespace, hence formatLineFeeds before it.
        descriptionView.setText(Html.fromHtml(StringUtil.formatLineFeeds(formattedContent != null ? formattedContent : content)));
    }
}
