// Stand-in for the app's backend server: the endpoints of short videos.
package backend;

public class Video {

    static void register(Backend b) {
    }
}
