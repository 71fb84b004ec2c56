/*
 * Route keys in two groups: Item holds the Top and Bottom singletons, and Section holds Header.
 * Code can accept any NavRoute, or narrow to Item or Section.
 */
package app.button;

public interface NavRoute {
    interface Item extends NavRoute {
        final class Top implements Item {
            public static final Top INSTANCE = new Top();
            private Top() {}
        }

        final class Bottom implements Item {
            public static final Bottom INSTANCE = new Bottom();
            private Bottom() {}
        }
    }

    interface Section extends NavRoute {
        final class Header implements Section {
            public static final Header INSTANCE = new Header();
            private Header() {}
        }
    }
}
