/*
 * Names the screens of a device interface and links some of them to a GddViewStatisticsGroup.
 * Constants built with a group report isUsedForStatistics as true and return that group, while the
 * rest hold null. Several views share one group, so FAMILY_MESSAGE statistics gather seven views
 * and CHAT statistics gather three in-call notifications.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.annotations.Secret;

@Secret
public enum GddViewName {

    /**
     * GAMES_LIST has no group, while each game screen below maps to the group of the same name.
     */
    GAMES_LIST,
    GAMES_BINGO_UK                  (GddViewStatisticsGroup.GAMES_BINGO_UK),
    GAMES_BINGO_US                  (GddViewStatisticsGroup.GAMES_BINGO_US),
    GAMES_PONTOON                   (GddViewStatisticsGroup.GAMES_PONTOON),
    GAMES_BLACKJACK                 (GddViewStatisticsGroup.GAMES_BLACKJACK),
    GAMES_MINDGAME                  (GddViewStatisticsGroup.GAMES_MINDGAME),
    GAMES_TRIVIA                    (GddViewStatisticsGroup.GAMES_TRIVIA),

    /**
     * Only the detail and reply views carry a family group, so the family list views stay out of
     * statistics.
     */
    MEDICATION_DAILY_SCHEDULE,
    FAMILY_MAIN_LIST,
    FAMILY_EVENT_LIST,
    FAMILY_ALBUM_LIST,
    FAMILY_MESSAGE_LIST,
    FAMILY_VIDEO_LIST,
    FAMILY_EVENT_DETAILS            (GddViewStatisticsGroup.FAMILY_EVENT),
    FAMILY_MESSAGE_DETAILS          (GddViewStatisticsGroup.FAMILY_MESSAGE),
    FAMILY_MESSAGE_REPLY            (GddViewStatisticsGroup.FAMILY_MESSAGE),

    /**
     * Of the media screens only MEDIA_NEWS_DETAILED_VIEW has a group; MEDIA_TV and MEDIA_VIDEO
     * statistics come from the notification views below.
     */
    CHAT_LIST,
    MEDIA_MAIN_LIST,
    MEDIA_TV_CHANNELS,
    MEDIA_TV_VIEW,
    MEDIA_VIDEO_LIST,
    MEDIA_NEWS_CATEGORY,
    MEDIA_NEWS_LIST,
    MEDIA_NEWS_DETAILED_VIEW        (GddViewStatisticsGroup.MEDIA_NEWS),

    NOTIFICATION_CHAT_IN_CALL       (GddViewStatisticsGroup.CHAT),
    NOTIFICATION_CHAT_INCOMING_CALL,
    NOTIFICATION_CHAT_OUTGOING_CALL,
    NOTIFICATION_TIMED_TEXT,
    NOTIFICATION_TV                 (GddViewStatisticsGroup.MEDIA_TV),
    NOTIFICATION_MEDIA_VIDEO        (GddViewStatisticsGroup.MEDIA_VIDEO),
    NOTIFICATION_LOADING,
    NOTIFICATION_MEDICATION_NOTIFICATION,
    NOTIFICATION_MEDICATION_CONFIRMATION,
    NOTIFICATION_HEALTH_CHECK,
    NOTIFICATION_CONFIRMATION,
    NOTIFICATION_MEDIA_ALBUM        (GddViewStatisticsGroup.MEDIA_ALBUM),
    NOTIFICATION_RID_MODIFICATION,
    NOTIFICATION_FAMILY_ALBUM       (GddViewStatisticsGroup.FAMILY_ALBUM),
    NOTIFICATION_FAMILY_VIDEO       (GddViewStatisticsGroup.FAMILY_VIDEO),

    TV_LIST_VIEW,
    NOTIFICATION_FAMILY_MESSAGE_PLAYER  (GddViewStatisticsGroup.FAMILY_MESSAGE),
    NOTIFICATION_FAMILY_MESSAGE_RECORDER(GddViewStatisticsGroup.FAMILY_MESSAGE),
    MEDIA_SET_TOP_BOX_CHANNELS,
    MEDIA_RADIO_LIST,
    MEDIA_RADIO_DETAILED_VIEW,

    /**
     * These views add to the FAMILY_MESSAGE group, which brings its total to seven views.
     */
    FAMILY_NEW_MESSAGE_TYPE_SELECT_VIEW(GddViewStatisticsGroup.FAMILY_MESSAGE),
    NOTIFICATION_FAMILY_MESSAGE_TEXT_RECORDER(GddViewStatisticsGroup.FAMILY_MESSAGE),
    NOTIFICATION_FAMILY_MESSAGE_TEXT_READER(GddViewStatisticsGroup.FAMILY_MESSAGE),
    NOTIFICATION_SWITCH_TV_ON_OFF,
    NOTIFICATION_INFO,
    FAMILY_ADD_MEMBER_VIEW,
    CHAT_MAIN_LIST,
    SENCHAT_MAIN_VIEW,
    CHAT_RECENTS_SELECTION_VIEW,
    CHAT_CALL_TYPE_SELECTION_VIEW,

    WIFI_INPUT_VIEW,
    WIZARD_WIFI_LIST_VIEW,
    WIZARD_WIFI_PASSWORD_VIEW,
    WIFI_WIZARD_NOTIFICATION_VIEW,
    WIZARD_COMPLETE_VIEW,
    WIZARD_START_VIEW,
    WIZARD_USERCODE_INPUT_VIEW,
    WIZARD_CONNECTION_ESTABLISHED_VIEW,
    WIZARD_CONNECTION_TYPE_SELECTION_VIEW,
    TV_WIZARD_VIEW,
    TV_DEVICE_WIZARD_VIEW,
    HELP_VIEW,
    PICTURE_CAPTURE,
    WIZARD_PROFILE_PICTURE,

    CONTACT_PROFILE_VIEW,
    CONTACTS_MAIN_LIST,

    GAMES_SIMON_SAYS                (GddViewStatisticsGroup.GAMES_SIMON_SAYS),
    GAMES_SUDOKU                    (GddViewStatisticsGroup.GAMES_SUDOKU),

    /**
     * The video and audio in-call views share the CHAT group with NOTIFICATION_CHAT_IN_CALL.
     */
    NOTIFICATION_CHAT_IN_CALL_VIDEO (GddViewStatisticsGroup.CHAT),
    NOTIFICATION_CHAT_IN_CALL_AUDIO (GddViewStatisticsGroup.CHAT),
    SUPPORT_NOTIFICATION,
    EVENT_VIEW,
    /**
     * GAMES_SUDOKU_NEW and GAMES_SUDOKU_RESUME carry no group, so only GAMES_SUDOKU feeds the
     * sudoku statistics.
     */
    GAMES_SUDOKU_NEW,
    GAMES_SUDOKU_RESUME,
    FRIEND_REQUEST,

    COUNTRY_WIZARD_VIEW,
    CITY_WIZARD_VIEW,

    /**
     * Adding a constant before this one shifts the ordinal() of every later constant; appending at
     * the end keeps existing ordinals.
     */
    REMOTE_CONTROL_DEBUG_VIEW;


    /**
     * Null for views outside statistics and set once by the constructor.
     */
    private GddViewStatisticsGroup statisticsGroup;

    /**
     * Creates a {@link GddViewName} item which is not used for {@link GddViewStatisticsGroup} statistics
     */
    GddViewName(){
        statisticsGroup = null;
    }

    /**
     * Creates a {@link GddViewName} item which is used for {@link GddViewStatisticsGroup} statistics
     * @param statisticsGroup used for group statistics
     */
    GddViewName(GddViewStatisticsGroup statisticsGroup){
        this.statisticsGroup = statisticsGroup;
    }

    public boolean isUsedForStatistics(){
        return statisticsGroup != null;
    }

    /**
     * Returns null for views built without a group, so check isUsedForStatistics before using the
     * result.
     */
    public GddViewStatisticsGroup getStatisticsGroup(){
        return statisticsGroup;
    }
}
