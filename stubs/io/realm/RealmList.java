// Stand-in for Realm (io.realm), written from this app's callers: the list type of entity fields, a plain mutable list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
