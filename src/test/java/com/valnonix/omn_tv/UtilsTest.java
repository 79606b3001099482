/*
 * Plain JUnit checks of the Config and Json helpers. getMovieList must equal Config.API_KEY_M. The
 * Json string getters must give "" for missing keys or a null object, and getNextPageToken must
 * give null when the key is absent.
 */
package com.valnonix.omn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnonix.omn_tv.utils.Config;
import com.valnonix.omn_tv.utils.Json;

import org.json.JSONObject;
import org.junit.Test;

public class UtilsTest {

    @Test
    public void movieListIsTheHiddenKeyAsItStands() {
        assertEquals( Config.API_KEY_M, Config.getMovieList() );
    }

    @Test
    public void jsonFallsBackForMissingKeysAndNull() throws Exception {
        JSONObject empty = new JSONObject( "{}" );
        assertEquals( "", Json.getVideoID( empty ) );
        assertEquals( "", Json.getTitle( empty ) );
        assertEquals( "", Json.getDescription( null ) );
        assertNull( Json.getNextPageToken( empty ) );
    }
}
