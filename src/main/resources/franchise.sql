-- The franchise schema: the tables and columns that the repositories query (MySQL / MariaDB).
-- jOOQ's code generator makes the package com.jz.jooq.franchise from this file at build time.

CREATE TABLE contract (
    contract_id varchar(64) NOT NULL,
    school_id varchar(64),
    brand_id varchar(64),
    puid varchar(64),
    status int,
    parent_sign_status int,
    created bigint,
    start_time bigint,
    PRIMARY KEY (contract_id)
);

CREATE TABLE contract_detail (
    contract_id varchar(64) NOT NULL,
    school_id varchar(64),
    PRIMARY KEY (contract_id)
);

CREATE TABLE contract_parent_sign (
    contract_id varchar(64) NOT NULL,
    puid varchar(64),
    content text,
    created bigint,
    PRIMARY KEY (contract_id)
);

CREATE TABLE course_pack_v2 (
    brand_id varchar(64) NOT NULL,
    course_pack_id varchar(64) NOT NULL,
    enable int,
    create_time bigint,
    PRIMARY KEY (brand_id, course_pack_id)
);

CREATE TABLE course_pack_v2_detail (
    brand_id varchar(64) NOT NULL,
    course_pack_id varchar(64) NOT NULL,
    course_id int NOT NULL,
    PRIMARY KEY (brand_id, course_pack_id, course_id)
);

CREATE TABLE course_pack_v2_ho_school (
    school_id varchar(64) NOT NULL,
    course_pack_id varchar(64) NOT NULL,
    PRIMARY KEY (school_id, course_pack_id)
);

CREATE TABLE course_pack_school (
    school_id varchar(64) NOT NULL,
    course_pack_id varchar(64) NOT NULL,
    PRIMARY KEY (school_id, course_pack_id)
);

CREATE TABLE course_pack_school_detail (
    school_id varchar(64) NOT NULL,
    course_pack_id varchar(64) NOT NULL,
    course_id int NOT NULL,
    PRIMARY KEY (school_id, course_pack_id, course_id)
);

CREATE TABLE lesson_student (
    school_id varchar(64) NOT NULL,
    lesson_id varchar(64) NOT NULL,
    suid varchar(64) NOT NULL,
    brand_id varchar(64),
    contract_id varchar(64),
    type int,
    status int,
    extra_id int,
    PRIMARY KEY (school_id, lesson_id, suid)
);
