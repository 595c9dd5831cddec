/*
 * Checks that Base.getTXStatus maps each code from 0 to 9 to its label, in that order, and returns
 * null for codes just outside that range.
 */
package org.jboss.gss.tomr.testcase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class BaseTest {

    @Test
    void getTXStatusLabelsEachStatusCodeAndNothingElse() {
        final List<String> labels = List.of("ACTIVE", "MARKED ROLLEDBACK", "PREPARED", "COMMITED", "ROLLEDBACK",
                "UNKNOWN", "NO TRANSACTION", "PREPARING", "COMMITTING", "ROLLING BACK");
        final Base base = new Base();
        for (int s = 0; s < labels.size(); s++) {
            assertEquals(labels.get(s), base.getTXStatus(s));
        }
        // Both neighbours of the valid range, -1 and 10, must give null rather than a label.
        assertNull(base.getTXStatus(-1));
        assertNull(base.getTXStatus(10));
    }
}
