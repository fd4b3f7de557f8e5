package com.mellaria.dictionary;

public final class R {
}
