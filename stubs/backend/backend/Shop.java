// Stand-in for the app's backend server: the endpoints of shop, orders, payment and merchant sign-up.
package backend;

public class Shop {

    static void register(Backend b) {
    }
}
