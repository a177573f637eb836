/*
 * Holds the ApiService given at construction and hands it out unchanged.
 */
package com.cyrifen.blublu.dimvp.api;

public class ApiClient extends ServiceBase {
    private ApiService api;
    public ApiClient(ApiService api){
        this.api = api;
    }
    public ApiService getApi(){
        return api;
    }
}
