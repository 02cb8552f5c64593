/*
 * Fixed set of action kinds that a time schedule entry can carry, from TV control to reading news.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum TimeScheduleActionType
{
  TURN_TV_ON,
  TURN_TV_OFF,
  SHOW_TV,
  SHOW_FAMILY_PICTURES,
  SHOW_FAMILY_VIDEOS,
  PLAY_VOICE_MESSAGES,
  SHOW_ELBEFEN_VIDEOS,
  SHOW_ELBEFEN_PICTURES,
  READ_NEWS
}
