/*
 * Stand-in for the YouTube Data API v3 search endpoint, which can't be reached here: a small HTTP
 * server on 127.0.0.1 that answers the app's search URL from stubs/catalog.txt (videoId|title|
 * description a line). It reads q, maxResults and pageToken, returns the entries that share a word
 * with q, maxResults at a time, and gives nextPageToken, the offset of the next page, whenever the
 * page was full.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeStub implements HttpHandler {
    public static final String PATH = "/youtube/v3/search";
    private final HttpServer server;
    private final List<String[]> catalog = new ArrayList<>();
    /** Every query string asked for, in order. */
    public final List<String> requests = new ArrayList<>();

    /** Starts on the given port of 127.0.0.1; 0 takes a free one. */
    public YouTubeStub( int port ) throws IOException {
        for( String line : Files.readAllLines( Paths.get( "stubs/catalog.txt" ), StandardCharsets.UTF_8 ) ){
            if( !line.trim().isEmpty() ){
                catalog.add( line.split( "\\|", 3 ) );
            }
        }
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( PATH, this );
        server.start();
    }

    public String url(){
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop(){
        server.stop( 0 );
    }

    @Override
    public void handle( HttpExchange exchange ) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized( requests ){
            requests.add( query );
        }
        Map<String, String> params = new HashMap<>();
        for( String pair : query.split( "&" ) ){
            String[] kv = pair.split( "=", 2 );
            params.put( kv[0], kv.length > 1 ? URLDecoder.decode( kv[1], "UTF-8" ) : "" );
        }
        List<String> words = Arrays.asList( params.getOrDefault( "q", "" ).toLowerCase().split( "[^\\p{L}\\p{N}]+" ) );
        List<String[]> matches = new ArrayList<>();
        for( String[] entry : catalog ){
            for( String word : ( entry[1] + " " + entry[2] ).toLowerCase().split( "[^\\p{L}\\p{N}]+" ) ){
                if( !word.isEmpty() && words.contains( word ) ){
                    matches.add( entry );
                    break;
                }
            }
        }
        int max = Integer.parseInt( params.getOrDefault( "maxResults", "5" ) );
        int offset = Integer.parseInt( params.getOrDefault( "pageToken", "0" ) );
        JSONObject body = new JSONObject();
        try{
            JSONArray items = new JSONArray();
            for( int i = offset; i < Math.min( offset + max, matches.size() ); i++ ){
                String[] entry = matches.get( i );
                items.put( new JSONObject()
                        .put( "id", new JSONObject().put( "kind", "youtube#video" ).put( "videoId", entry[0] ) )
                        .put( "snippet", new JSONObject().put( "title", entry[1] ).put( "description", entry[2] ) ) );
            }
            body.put( "items", items );
            if( items.length() == max ){
                body.put( "nextPageToken", String.valueOf( offset + max ) );
            }
        }catch( JSONException e ){
            throw new IOException( e );
        }
        byte[] bytes = body.toString().getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", "application/json; charset=UTF-8" );
        exchange.sendResponseHeaders( 200, bytes.length );
        try( OutputStream out = exchange.getResponseBody() ){
            out.write( bytes );
        }
    }
}
