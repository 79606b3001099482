package com.valnonix.omn_tv;

import org.junit.Test;

/**
 * The app's start, run as a user runs it (not part of the test run): launches MainActivity against
 * the YouTube stand-in and prints the rows the screen shows; with -Dquery=... it then submits that
 * search in the action bar and prints the rows again.
 */
public class Start extends StubbedApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        print( activity );
        String query = System.getProperty( "query", "" );
        if( !query.isEmpty() ){
            search( activity, query );
            settle( activity );
            System.out.println( "== search: " + query );
            print( activity );
        }
    }

    private void print( MainActivity activity ) {
        for( String row : rows( activity ) ){
            System.out.println( row );
        }
    }
}
