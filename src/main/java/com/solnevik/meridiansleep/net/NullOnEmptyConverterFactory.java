/*
 * Retrofit converter factory that turns an empty response body into null and passes other bodies
 * to the next converter that matches the type. It must be added before the converter it delegates
 * to, because nextResponseBodyConverter skips this factory and continues down the list.
 */
package com.solnevik.meridiansleep.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once per response type when Retrofit builds the converter, not per response.
        Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(
                this, type, annotations);

        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength() is -1 when the length is unknown, for example with chunked
                // responses, and such bodies go to the delegate.
                if (body ==null || body.contentLength() == 0) {
                    // Null or empty body, return null
                    return null;
                } else {
                    return delegate.convert(body);
                }
            }
        };
    }


}
