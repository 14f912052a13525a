package db;

/** Created by the main screen; it holds nothing yet. */
public class ConnectionChecker {
}
