/*
 * Parses a Retrofit response body into the requested type, and first checks it for token errors.
 * The body is read once into a string, parsed as BaseBean to inspect its error and code fields,
 * and then parsed again into the target type.
 */
package com.cyrifen.blublu.dimvp.api;

import com.google.gson.Gson;
import com.cyrifen.blublu.dimvp.net.ErrorCodeException;
import com.cyrifen.blublu.entity.BaseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type ;
    
    GsonResponseBodyConverter(Gson gson, Type type){
        this.gson = gson;
        this.type =type;
    }
    
    public T fromBody(ResponseBody responseBody ) throws IOException{
        // string() consumes the body, so the text is kept in ss for both parses.
        String ss = responseBody.string();
        BaseBean bb = gson.fromJson(ss,BaseBean.class);
        // Only a non-null error triggers the checks. Code 1121 throws a token-expired exception
        // and 401 a token-invalid one; any other code falls through to the normal parse.
        if (bb.getError()!=null)
        {
            System.out.println("!!! response errcode :"+bb.getCode());
            if ((bb.getCode() == 1121)) {
                throw new ErrorCodeException(bb.getCode(), "Token过期.");
            }else  if ((bb.getCode() == 401)) {
                throw new ErrorCodeException(bb.getCode(), "Token失效.");
            }
        }
         return gson.fromJson(ss,this.type);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromBody(value);
    }
}
