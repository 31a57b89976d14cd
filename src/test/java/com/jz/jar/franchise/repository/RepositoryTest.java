/*
 * Gives each test class one Spring context from ContractExample.context() and freshly built
 * tables, plus helpers to fetch repositories and insert rows. @BeforeAll runs for each subclass,
 * so every test class starts from empty tables.
 */
package com.jz.jar.franchise.repository;

import com.jz.jar.franchise.example.ContractExample;
import com.jz.jooq.franchise.DefaultSchema;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.jooq.DSLContext;
import org.jooq.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Opens the caller's Spring context and creates the tables anew from the schema file. */
abstract class RepositoryTest {

    static AnnotationConfigApplicationContext ctx;
    static DSLContext db;

    @BeforeAll
    static void createTables() throws Exception {
        ctx = ContractExample.context();
        db = ctx.getBean("franchiseCtx", DSLContext.class);
        // Dropping every generated table first lets the script's create statements run on a
        // database that already has them, and clears old rows.
        for (Table<?> table : DefaultSchema.DEFAULT_SCHEMA.getTables()) {
            db.dropTableIfExists(table).execute();
        }
        try (InputStream in = RepositoryTest.class.getResourceAsStream("/franchise.sql")) {
            // Blank pieces, such as the text after the last semicolon, are skipped.
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) {
                    db.execute(statement);
                }
            }
        }
    }

    @AfterAll
    static void close() {
        ctx.close();
    }

    static <T> T bean(Class<T> type) {
        return ctx.getBean(type);
    }

    static void insert(String table, Object... values) {
        // Builds one placeholder per value, e.g. three values give ?, ?, ?. Values must follow the
        // table's column order, and zero values make repeat throw.
        db.execute("insert into " + table + " values (" + "?, ".repeat(values.length - 1) + "?)", values);
    }
}
