/*
 * Base for repositories: each subclass gets the Spring bean qualified franchiseCtx as its jOOQ
 * DSLContext.
 */
package com.jz.jar.franchise.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class FranchiseBaseRepository {

    @Autowired
    @Qualifier("franchiseCtx")
    protected DSLContext franchiseCtx;
}
