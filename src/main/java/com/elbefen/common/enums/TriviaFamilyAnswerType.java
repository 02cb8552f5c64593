/*
 * Fixed set of answer kinds for family trivia, from names and dates to counts.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum TriviaFamilyAnswerType
{
  NAME,
  BIRTH_DATE,
  BIRTH_YEAR,
  CITY,
  RELATION,
  COUNT_NAME_LETTERS,
  STARTING_LETTER,
  AGE,
  CHILDREN_COUNT
}
