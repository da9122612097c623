// Stand-in for Firestore's @ServerTimestamp (Firestore is not served here): on a Timestamp field or
// getter; when the value is null at write time, the in-memory store writes its own clock's time
// ("server time") instead. A non-null value is written as it is.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ServerTimestamp {}
