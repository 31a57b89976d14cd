package com.jz.jar.franchise.example;

import com.jz.jar.franchise.repository.ContractRepository;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The library's caller in short: a DSLContext bean named franchiseCtx and a scan of the repositories.
 * Prints a parent's contracts of a brand and how many of them wait for a signature that blocks classes.
 */
public class ContractExample {

    /** DB_URL, DB_USER and DB_PASSWORD name the database; the defaults are the README's. */
    public static AnnotationConfigApplicationContext context() {
        String url = System.getenv().getOrDefault("DB_URL", "jdbc:mariadb://127.0.0.1:3306/test");
        DSLContext franchiseCtx = DSL.using(url,
                System.getenv().getOrDefault("DB_USER", "root"), System.getenv().getOrDefault("DB_PASSWORD", ""));
        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
        // The name must be franchiseCtx to match the qualifier on FranchiseBaseRepository.
        ctx.registerBean("franchiseCtx", DSLContext.class, () -> franchiseCtx);
        ctx.scan("com.jz.jar.franchise.repository");
        // Refresh comes only after the bean and the scan are in place, so the scanned repositories
        // are wired to this DSLContext.
        ctx.refresh();
        return ctx;
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: ContractExample BRAND_ID PUID");
            // Exit code 2 marks a usage error, and no context is opened.
            System.exit(2);
        }
        try (AnnotationConfigApplicationContext ctx = context()) {
            ContractRepository contracts = ctx.getBean(ContractRepository.class);
            for (com.jz.jooq.franchise.tables.pojos.Contract c : contracts.getUserContractList(args[0], args[1])) {
                System.out.println(c);
            }
            System.out.println("waiting for a signature that blocks classes: "
                    + contracts.cntWaitParentSignForAppOpen(args[0], args[1]));
        }
    }
}
