/*
 * Contract for models whose metadata list and text content can be read and replaced, and which can
 * also accept a survey.
 */
package com.elbefen.common.model;

import com.elbefen.common.model.post.PostMetadata;
import com.elbefen.common.model.survey.Survey;

import java.util.List;

public interface SupportsMetaData {

    List<PostMetadata> getMetadatas();

    void setMetadatas(List<PostMetadata> metaData);

    void setContent(String content);

    String getContent();

    public void setSurvey(Survey s);

}
