/*
 * Pairs a user name with a session key, both set once by the constructor and only read afterwards
 * through the getters.
 */
package fm.last.api;

import java.io.Serializable;

/**
 * The signed-in user: name and session key.
 */
public class Session implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String key;

    public Session(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
