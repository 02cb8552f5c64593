/*
 * Wraps a response body as an InputStream, taken from a Retrofit response, an OkHttp response or a
 * stream passed in directly, and hands it out through in().
 */
package com.elbefen.familyapp.data.api;

import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

public class AbstractResponse {

    private InputStream in;

    public AbstractResponse(Response response) {

        try {
            this.in = response.getBody().in();
        } catch (IOException e) {
            // If reading the body fails, the trace is printed and in stays null; the OkHttp
            // constructor behaves the same way.
            e.printStackTrace();
        }
    }

    public AbstractResponse(com.squareup.okhttp.Response response) {
        try {
            this.in = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public AbstractResponse(InputStream in) {
        this.in = in;
    }

    public InputStream in() {
        return in;
    }
}
