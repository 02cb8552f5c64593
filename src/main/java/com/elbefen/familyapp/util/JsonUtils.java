/*
 * Provides JSON conversion through one shared, statically configured Jackson ObjectMapper.
 * Serialization returns an empty string on failure, and each deserializing overload returns null
 * on failure after logging.
 */
package com.elbefen.familyapp.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {
  private static final Logger LOG = LoggerFactory.getLogger(JsonUtils.class);

  /**
   * Public and mutable, so any configuration change made elsewhere affects every call in this
   * class.
   */
  public static ObjectMapper objectMapper = new ObjectMapper();

  static {
    // Dates are written as formatted strings rather than numeric timestamps, and beans with no
    // properties serialize without error.
    objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    // Unknown JSON properties are ignored instead of failing the read.
    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    // NON_EMPTY omits null values and empty strings, collections and maps from the output.
    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    // The 'Z' is a quoted literal, not an offset pattern. The formatter is set to UTC so that the
    // literal matches the written time, e.g. a string of the form yyyy-MM-dd'T'HH:mm:ss.SSS
    // followed by Z.
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    sdf.setTimeZone(TimeUtil.UTC_TIME_ZONE);
    objectMapper.setDateFormat(sdf);
  }

  public static String getJson(Map<String, Object> resourceMap) {
    try {
      return objectMapper.writeValueAsString(resourceMap);
    } catch (JsonProcessingException e) {
      LOG.error("Failed serializing JSON", e);
    }
    // An empty string, not null, signals a serialization failure.
    return "";
  }

  public static <T> String getJson(T resourceMap) {
    try {
      return objectMapper.writeValueAsString(resourceMap);
    } catch (JsonProcessingException e) {
      LOG.error("Failed serializing JSON", e);
    }
    return "";
  }

  /**
   * Reads a JSON object into a generic map; nested objects become maps and arrays become lists by
   * Jackson's defaults.
   */
  public static Map<String, Object> getObject(String json) {
    try {
      return objectMapper.readValue(json, new TypeReference<Map<String, Object>>() {});
    } catch (JsonParseException e) {
      LOG.error("Failed deserializing JSON", e);
    } catch (JsonMappingException e) {
      LOG.error("Failed deserializing JSON", e);
    } catch (IOException e) {
      LOG.error("Failed deserializing JSON", e);
    }
    return null;
  }

  public static <R> R getObject(InputStream is, Class<R> clazz) {
      try {
        return objectMapper.readValue(is, clazz);
      } catch (JsonProcessingException e) {
        LOG.error("Failed deserializing JSON", e);
      } catch (IOException e) {
        LOG.error("Failed deserializing JSON", e);
      }
      return null;
    }

  public static <R> R getObject(String json, Class<R> clazz) {
    try {
      return objectMapper.readValue(json, clazz);
    } catch (JsonProcessingException e) {
      LOG.error("Failed deserializing JSON", e);
    } catch (IOException e) {
      LOG.error("Failed deserializing JSON", e);
    }
    return null;
  }

  public static <R> R getObject(String json, TypeReference<R> type) {
    try {
      return objectMapper.readValue(json, type);
    } catch (JsonProcessingException e) {
      LOG.error("Failed deserializing JSON", e);
    } catch (IOException e) {
      LOG.error("Failed deserializing JSON", e);
    }
    return null;
  }
}
