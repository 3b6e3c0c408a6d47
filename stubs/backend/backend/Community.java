// Stand-in for the app's backend server: the endpoints of forum, events, radar, second-hand market and fishing spots.
package backend;

public class Community {

    static void register(Backend b) {
    }
}
