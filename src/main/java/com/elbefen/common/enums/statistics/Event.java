/*
 * Describes which statistics event an indicator reads: a category name, an action name and a Key
 * whose Type tells MeasurableIndicatorImpl.get how to read the match. EXACT returns the count for
 * one value, AVERAGE the average and ANY the sum, while IGNORE or a missing event yields 0.
 */
package com.elbefen.common.enums.statistics;

public class Event {
    /**
     * Lookups use these constants through name(), so renaming one changes the string that is
     * matched against recorded events.
     */
    enum EventCategory {
        POST, FRIEND, CALL, GROUP, SCREEN, MEMORY, SCORE,
        GAME_WORDS, GAME_PICTURES, GAME_SUDOKU, HEALTH
    }

    enum EventAction {
        LIKE, UNLIKE, REQUEST, ACCEPT, RECEIVE, JOIN, LEAVE, CANCEL, CHANGE,
        SELF_EVAL, ANSWER_QUESTION, ANSWER_QUESTION_LIKE, ANSWER_QUESTION_FEEL, SCORE, LEVEL_COMPLETED, CORRECTS,
        CONDITION, ACTIVITY, POST_EXERCISE_FEEL;
    }

    enum Type {
        AVERAGE, ANY, EXACT, IGNORE
    }

    String category;
    String action;
    Key value;

    public Event(String category, String action, Key value) {
        this.category = category;
        this.action = action;
        this.value = value;
    }

    public static Event create(String category, String action, Key value) {
        return new Event(category, action, value);
    }

    /**
     * Leaves the key null, which MeasurableIndicatorImpl.get reads as ANY.
     */
    public static Event create(String category, String action) {
        return new Event(category, action, null);
    }

    public static class Key {
        Type type;
        String value;

        public Key(Type type, String value) {
            this.type = type;
            this.value = value;
        }

        public static Key create(Type type, String value) {
            return new Key(type, value);
        }

        public static Key exact(String value){
            return create(Type.EXACT, value);
        }

        public static Key any() {
            return create(Type.ANY, null);
        }

        public static Key avg() {
            return create(Type.AVERAGE, null);
        }

        public static Key ignore() {
            return create(Type.IGNORE, null);
        }

        /**
         * Two keys are equal when their type and value match, and two null values count as equal.
         * hashCode uses the same two fields, so keys work in hash collections.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            if (type != key.type) return false;
            return value != null ? value.equals(key.value) : key.value == null;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }
}
