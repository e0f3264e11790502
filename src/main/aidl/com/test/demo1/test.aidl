package com.test.demo1;

interface test {
}
