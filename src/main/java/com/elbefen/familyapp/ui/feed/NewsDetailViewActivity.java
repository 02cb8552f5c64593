/*
 * Hosts the news detail screen. startActivity puts the Post into the intent as a serializable
 * extra, and each onResume reads it back and adds a NewsDetailViewFragment carrying the same post
 * to the news_content container.
 */
package com.elbefen.familyapp.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class NewsDetailViewActivity extends BaseActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume rather than once in onCreate, so each return to the screen
		// calls addFragment again with the same tag.
		createNewsDetailView();
	}

	private void createNewsDetailView() {
		Post newsData = (Post) getIntent().getSerializableExtra(NewsDetailViewFragment.EXTRA_NEWS_DATA);

		addFragment(R.id.news_content, NewsDetailViewFragment.newInstance(newsData), NewsDetailViewFragment.TAG);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_news_detail_view;
	}

	@Override
	protected String getScreenNameForGoogleAnalytics() {
		return getApplicationContext().getResources().getString(R.string.google_analytics_news_detailed_view_name);
	}

	@Override
	protected String getActionBarTitle() {
		return getApplicationContext().getResources().getString(R.string.feed_news_detail_title);
	}

	@Override
	protected int getMenuResId() {
		// no menu in this one
		return -1;
	}

	@Override
	protected String getActionBarSubtitle() {
		return null;
	}

	public static void startActivity(Context context, Post newsData) {
		Intent intent = new Intent(context, NewsDetailViewActivity.class);
		// Uses the fragment's EXTRA_NEWS_DATA key, the same key createNewsDetailView reads, so the
		// two stay in step.
		intent.putExtra(NewsDetailViewFragment.EXTRA_NEWS_DATA, newsData);
		context.startActivity(intent);
	}
}
