package cn.aldevan.party.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.junit.Test;

import cn.aldevan.party.AppTestBase;

/** The shared client's connections: every call gives its connection back, whatever the server answers. */
public class HttpUtilsTest extends AppTestBase {

    @Test
    public void aRefusedJsonPostGivesItsConnectionBack() {
        // the stand-in's upload root refuses a post without a token: 401
        assertNull(HttpUtils.postJson(server.rootUrl(), "{}"));
        PoolingClientConnectionManager pool = (PoolingClientConnectionManager) MyHttpClient.getSaveHttpClient().getConnectionManager();
        assertEquals(0, pool.getTotalStats().getLeased());
    }
}
