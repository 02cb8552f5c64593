/*
 * Shows the detail view of one news post. newInstance stores the Post in the fragment arguments,
 * processArgs reads it back, and onResume fills the title, publisher, date, body and thumbnail
 * views found through the host activity. A body that looks like HTML has its anchor tags stripped
 * and is rendered with Html.fromHtml. HtmlTagHandler adds list and code formatting for the tags
 * that Html.fromHtml passes to it; any other body is shown as plain text.
 */
package com.elbefen.familyapp.ui.feed;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.inject.Inject;

import org.xml.sax.XMLReader;

public class NewsDetailViewFragment extends BaseRegularFragment {
    public static final String TAG = NewsDetailViewFragment.class.getSimpleName();

    public static final String EXTRA_NEWS_DATA = "news_data";

    /**
     * The fixed US locale keeps the abbreviated month in English whatever the device language.
     */
    private static final SimpleDateFormat PUBLISH_DATE_FORMAT = new SimpleDateFormat(
            "dd MMM yyyy",
            Locale.US);

    private Post newsPost;

    @Inject
    protected Picasso picasso;

    public NewsDetailViewFragment() {
    }

    public static NewsDetailViewFragment newInstance(Post newsData) {
        NewsDetailViewFragment fragment = new NewsDetailViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_NEWS_DATA, newsData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_news_detail_view;
    }

    @Override
    protected void processArgs(Bundle args) {
        // Arguments exist only when the fragment came from newInstance, so a fragment built any
        // other way fails here and not later in onResume.
        if (args == null) {
            throw new RuntimeException("NewsDetailViewFragment must be instantiated with newInstance method!");
        }

        this.newsPost = (Post) args.getSerializable(EXTRA_NEWS_DATA);
    }

    @Override
    public String getFragmentTitle() {
        //no title for this fragment, because it will be showed on the activity
        return null;
    }

    @Override
    public int getMenuResId() {
        return Menu.NONE;
    }

    @Override
    public int getMenuGroupId() {
        return Menu.NONE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView newsTitle = (TextView) getActivity().findViewById(R.id.news_title);
        newsTitle.setText(this.newsPost.getTitle());
        // Marquee scrolling runs only on a selected, single-line view, hence setSelected and
        // setSingleLine alongside the MARQUEE ellipsize.
        newsTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        newsTitle.setSelected(true);
        newsTitle.setSingleLine(true);

        TextView newsPublisher = (TextView) getActivity().findViewById(R.id.news_publisher);
        // The publisher is shown only when the post has a group whose name is non-null and
        // non-empty; otherwise the view is hidden with GONE.
        if (newsPost.getUserGroup() != null && this.newsPost.getUserGroup().getName() != null && !this.newsPost
                .getUserGroup().getName().isEmpty()) {
            newsPublisher.setText(this.newsPost.getUserGroup().getName());
            newsPublisher.setVisibility(View.VISIBLE);
        } else {
            newsPublisher.setVisibility(View.GONE);
        }

        TextView newsDate = (TextView) getActivity().findViewById(R.id.news_date);
        newsDate.setText(PUBLISH_DATE_FORMAT.format(this.newsPost.getCreated()));

        TextView newsContent = (TextView) getActivity().findViewById(R.id.news_detailed_content);
        //in case it is a html content
        if (this.newsPost.getContent().startsWith("<") || this.newsPost.getContent().contains("<p>") || this.newsPost
                .getContent().contains("<div>") || this.newsPost.getContent().contains("<b>")) {
            // HTML is detected by a heuristic: the body starts with "<" or contains a <p>, <div>
            // or <b> tag. Opening and closing anchor tags are then removed, so links show as plain
            // text.
            String unparsedHtml = this.newsPost.getContent().replaceAll("<a(.+?)>", "");
            unparsedHtml = unparsedHtml.replaceAll("</a>", "");
            // A new handler for each render keeps the list stack and the item counter from
            // carrying over between bodies.
            newsContent.setText(Html.fromHtml(unparsedHtml, null, new HtmlTagHandler()));
        } else {
            //else it is just plain text
            newsContent.setText(this.newsPost.getContent());
        }

        ImageView newsThumbnail = (ImageView) getActivity().findViewById(R.id.news_picture);
        if (this.newsPost.getThumbnailUrl() != null) {
            picasso.load(Uri.parse(this.newsPost.getThumbnailUrl())).into(newsThumbnail);
        }
    }

    /**
     * Html.fromHtml calls handleTag for each tag it does not handle itself, once when the tag
     * opens and once when it closes. The handler keeps a stack of open list tags and a running
     * number for ordered items.
     */
    private static class HtmlTagHandler implements Html.TagHandler {
        private int mListItemCount = 0;
        private Vector<String> mListParents = new Vector<String>();

        @Override
        public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
            if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd")) {
                if (opening) {
                    mListParents.add(tag);
                    output.append("\n");
                } else {
                    mListParents.remove(tag);
                    output.append("\n");
                }

                // Every list boundary, opening or closing, resets numbering, so a nested ol starts
                // at 1, and the outer ol restarts at 1 after the inner list closes.
                mListItemCount = 0;
            } else if (tag.equals("li") && !opening) {
                handleListTag(output);
            } else if (tag.equalsIgnoreCase("code")) {
                if (opening) {
                    // An empty span flagged SPAN_MARK_MARK marks where code begins; on the closing
                    // tag, getLast finds that marker and a monospace span is applied from it to
                    // the current end.
                    output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(),
                            Spannable.SPAN_MARK_MARK);
                } else {
                    int loc = output.getSpanStart(getLast(output, TypefaceSpan.class));
                    output.setSpan(new TypefaceSpan("monospace"), loc, output.length(), 0);
                }
            }
        }

        /**
         * Returns the last span in getSpans order whose flags are SPAN_MARK_MARK, which is a code
         * start marker and not a finished monospace span; returns null when there is none.
         */
        private Object getLast(Editable text, Class<TypefaceSpan> kind) {
            Object[] objs = text.getSpans(0, text.length(), kind);
            if (objs.length == 0) {
                return null;
            } else {
                for (int i = objs.length; i > 0; i--) {
                    if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                        return objs[i - 1];
                    }
                }
                return null;
            }
        }

        /**
         * Runs on a closing li, when the item text is already in the output. After a newline is
         * appended, the item start is the output length minus the last line's length minus one.
         * For example, "Intro\nitem" becomes "Intro\nitem\n" (11 chars), split drops the trailing
         * empty string, the last line is "item" (4), and 11 - 4 - 1 = 6, the index of "item".
         */
        private void handleListTag(final Editable output) {
            if (mListParents.lastElement().equals("ul")) {
                output.append("\n");

                String[] lines = output.toString().split("\n");

                int last = lines.length - 1;
                int len = (output.length() - lines[last].length()) - 1;

                // The bullet gap grows by 15 pixels for each open list level, for example 30
                // inside a list nested in another.
                output.setSpan(new BulletSpan(15 * mListParents.size()), len, output.length(), 0);
            } else if (mListParents.lastElement().equals("ol")) {
                mListItemCount++;

                output.append("\n");

                String[] lines = output.toString().split("\n");

                int last = lines.length - 1;
                int len = (output.length() - lines[last].length()) - 1;

                // The number is inserted before the item text, for example "1. " for the first
                // item after an ol opens; the margin then indents by 15 for each nesting level.
                output.insert(len, mListItemCount + ". ");

                output.setSpan(new LeadingMarginSpan.Standard(15 * mListParents.size()), len, output.length(), 0);
            }
        }
    }
}
