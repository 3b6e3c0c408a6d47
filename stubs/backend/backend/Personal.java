// Stand-in for the app's backend server: the endpoints of chat and the personal centre.
package backend;

public class Personal {

    static void register(Backend b) {
    }
}
