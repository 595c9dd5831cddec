/*
 * Stateless bean that overrides only bar under a class-level REQUIRES_NEW, the mirror image of
 * ABean. bar should log an ACTIVE transaction. The inherited foo keeps Base's method-level NEVER
 * and, because WebClient calls it outside any transaction, warns with status NO TRANSACTION.
 */
package org.jboss.gss.tomr.testcase;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.jboss.logging.Logger;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class DBean extends Base {

    private static final Logger LOG = Logger.getLogger(DBean.class.getName());

    private final String className = getClass().getSimpleName();

    @Resource(lookup = "java:/TransactionManager")
    private TransactionManager txMgr;

    /**
     * Declared in this class, so the class-level REQUIRES_NEW applies to it.
     */
    @Override
    public void bar() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                LOG.infof("[%s] bar method called - tx status - '%s'.", className, getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }
        } catch (Exception ex) {
            LOG.errorf(ex, "This error can be ignored.");
        }
    }
}
