/*
 * Checks that a login reply using the server's own key casing (Name, SessionToken, UserType and so
 * on) is read into BaseResponse of LoginResponsePayload by the exact Gson instance the
 * application's DI component provides. Any naming policy or type adapters registered on that
 * instance are therefore part of what the test exercises.
 */
package com.melrezo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrezo.network.data.dto.BaseResponse;
import com.melrezo.network.models.LoginResponsePayload;

import org.junit.Test;

import di.ApplicationComponentImpl;
import di.BaseApplication;

/** A server reply, with the keys the server sends, read by the Gson that the app's component gives Retrofit. */
public class ServerReplyParsingTest extends AppTestBase {
    /**
     * Casts the context to BaseApplication and its generated component to ApplicationComponentImpl
     * to reach gsonProvider directly; either cast throws ClassCastException if the test
     * application is built differently.
     */
    private static Gson appGson() {
        BaseApplication app = (BaseApplication) context();
        return ((ApplicationComponentImpl) app.generatedComponent()).gsonProvider.get();
    }

    @Test
    public void loginReplyFillsTheUserModel() {
        String reply = "{\"success\":true,\"responseCode\":0,\"responseMessage\":\"\",\"data\":{\"UserInfo\":"
                + "{\"Name\":\"Ahmad Saleh\",\"NationalId\":\"9851001001\",\"SessionToken\":\"s-1\","
                + "\"UserType\":\"Subscriber\",\"ShowInviteRequest\":true},\"Dependents\":[{\"Name\":\"Lina\"}]}}";
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds data as a
        // LoginResponsePayload instead of a plain map.
        BaseResponse<LoginResponsePayload> response = appGson().fromJson(reply,
                new TypeToken<BaseResponse<LoginResponsePayload>>() { }.getType());
        assertTrue(response.isSuccess());
        assertEquals("Ahmad Saleh", response.getData().getUserInfo().getName());
        assertEquals("s-1", response.getData().getUserInfo().getSessionToken());
        assertTrue(response.getData().getUserInfo().getShowInviteRequest());
        assertEquals(1, response.getData().getDependents().size());
    }
}
