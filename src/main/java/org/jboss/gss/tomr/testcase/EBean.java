/*
 * Declares no methods, so its REQUIRES_NEW affects nothing: foo keeps NEVER and bar keeps SUPPORTS
 * from Base.
 */
package org.jboss.gss.tomr.testcase;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class EBean extends Base {
}
