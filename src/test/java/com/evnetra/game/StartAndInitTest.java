package com.evnetra.game;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts, the game's scripts send enterGame, the SDKs initialise. */
public class StartAndInitTest extends AppTestBase {

    @Test
    public void enterGameInitialisesQyAndUcAndReports() throws Exception {
        enterGame();

        assertTrue(logged("UCGameSdk", "initSdk"));
        assertEquals("wuhujiang", new JSONObject(awaitRequest("/poolsdk/statistic").params.get("data"))
                .getString("gameSimpleName"));
        // The actions can arrive after the first statistic request, so the server's records are
        // polled until both are present.
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return actions().contains("open") && actions().contains("opensdk");
            }
        });
        assertTrue(logged("SdkStatListener", "init 10086"));
    }

    /**
     * Joins the action parameter of each request received on the statistic path, in the order the
     * server recorded them, with each followed by a space.
     */
    private String actions() {
        StringBuilder actions = new StringBuilder();
        for (StandInServer.Received r : server.received("/poolsdk/statistic")) {
            actions.append(r.params.get("action")).append(' ');
        }
        return actions.toString();
    }
}
