/*
 * Computes a social-participation index from event-based indicators, counts passed in as
 * arguments, and a video-question percentage. Each constant wraps a MeasurableIndicatorImpl that
 * does the scoring. calculateIndexSum adds the event part, the indexes for the friend, group and
 * request counts, and getVideoQuestionsIndex. Every event-dependent term is 0 when events is null.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.model.statistics.Events;

/**
 * Constants with group weight 0.7 form active participation, those with 0.3 passive participation.
 */
public enum SocialMeasurableIndicator implements MeasurableIndicator {
    /**
     * Video and audio calls share the same category and action and are told apart only by
     * VIDEO_ENABLED(true) or VIDEO_ENABLED(false).
     */
    CALL_VIDEO_OUT(0.7f, 0.40f, 5, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.CALL, Event.EventAction.REQUEST,
					MeasurableIndicatorImpl.VIDEO_ENABLED(true))),
    CALL_VIDEO_IN(0.7f, 0.30f, 5, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.CALL, Event.EventAction.RECEIVE,
					MeasurableIndicatorImpl.VIDEO_ENABLED(true))),
    GIVE_LIKE(0.7f, 0.10f, 11, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.POST, Event.EventAction.LIKE)),
    FRIEND_REQUEST_SENT(0.7f, 0.05f, 3, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.FRIEND, Event.EventAction.REQUEST)),
    /**
     * The indicators with a null event are scored from the calculateIndexSum arguments, not from
     * events.
     */
    NR_OF_FRIENDS(0.7f, 0.03f, 7, 10,
			null),
    CALL_AUDIO_OUT(0.7f, 0.03f, 3, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.CALL, Event.EventAction.REQUEST,
					MeasurableIndicatorImpl.VIDEO_ENABLED(false))),
    CALL_AUDIO_IN(0.7f, 0.03f, 3, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.CALL, Event.EventAction.RECEIVE,
					MeasurableIndicatorImpl.VIDEO_ENABLED(false))),

    /**
     * Photo and video views are matched as screen-change events by the name of the detail view
     * shown.
     */
    VIEW_PHOTO(0.3f, 0.25f, 21, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.SCREEN, Event.EventAction.CHANGE, "PictureDetailViewImpl")),
    VIEW_VIDEO(0.3f, 0.25f, 11, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.SCREEN, Event.EventAction.CHANGE, "VideoDetailViewImpl")),
    JOIN_GROUP_REQUEST(0.3f, 0.15f, 3, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.GROUP, Event.EventAction.JOIN)),
    NR_OF_GROUPS(0.3f, 0.25f, 5, 10,
			null),
    /**
     * Its scale of 100 matches the percentage that getVideoQuestionsIndex passes in.
     */
    VIDEO_QUESTIONS_ANSWERED(0.3f, 0.10f, 100, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.POST, Event.EventAction.ANSWER_QUESTION_LIKE,
					Event.Key.ignore()));

    public static final float ACTIVE_PARTICIPATION = 0.7f;
    public static final float PASSIVE_PARTICIPATION = 0.3f;
    /**
     * The number of questions shown after each viewed video; it multiplies the view count to give
     * the denominator of the answered percentage.
     */
    public static final int QUESTIONS_COUNT_AFTER_VIDEO = 3;
	private SocialMeasurableIndicator(float groupWeight, float weight, int scale, int maxPoints, Event event) {
        measurableIndicator = new MeasurableIndicatorImpl(groupWeight, weight, scale, maxPoints, event);
	}

	private MeasurableIndicatorImpl measurableIndicator;
	
	public static float calculateIndexSum(Events events, float nrOfFriends, float nrOfGroups, float friendRequestSent,
			float joinGroupRequest) {
		float indexSum = 0;
		// Only the indicators read from events are passed; the request counts come from the
		// arguments below.
		indexSum += events != null ? MeasurableIndicatorImpl.calculateIndexSum(events, CALL_VIDEO_OUT, CALL_VIDEO_IN,
				GIVE_LIKE, CALL_AUDIO_OUT, CALL_AUDIO_IN, VIEW_PHOTO, VIEW_VIDEO) : 0;
		float nrOfFriendsIndex = NR_OF_FRIENDS.calculateIndex(nrOfFriends);
		float nrOfGroupsIndex = NR_OF_GROUPS.calculateIndex(nrOfGroups);
		float friendRequestSentIndex = FRIEND_REQUEST_SENT.calculateIndex(friendRequestSent);
		float joinGroupRequestIndex = JOIN_GROUP_REQUEST.calculateIndex(joinGroupRequest);
        // Video views are needed to form the percentage, so a null events gives 0 here as well.
        float videoQuestionsAnswered = events != null ? getVideoQuestionsIndex(events) : 0;
        indexSum += nrOfFriendsIndex + nrOfGroupsIndex + videoQuestionsAnswered + friendRequestSentIndex
                + joinGroupRequestIndex;
		return indexSum;
	}

    /**
     * Returns 0 when no video was viewed, which also prevents a division by zero.
     */
    static float getVideoQuestionsIndex(Events events) {
        float videoQuestionsAnswered = 0;
        int videoViews = MeasurableIndicatorImpl.countEvents(events, VIEW_VIDEO);
        if(videoViews > 0){
            int answeredQuestions = MeasurableIndicatorImpl.countEvents(events, VIDEO_QUESTIONS_ANSWERED);
            // percentage of questions answered out of those shown after viewed videos
            videoQuestionsAnswered = VIDEO_QUESTIONS_ANSWERED.calculateIndex((float) answeredQuestions / (videoViews * QUESTIONS_COUNT_AFTER_VIDEO) * 100);
        }
        return videoQuestionsAnswered;
    }

    @Override
    public float calculateIndex(float value){
		return measurableIndicator.calculateIndex(value);
	}

	@Override
	public Event getEvent() {
		return measurableIndicator.event();
	}
}
