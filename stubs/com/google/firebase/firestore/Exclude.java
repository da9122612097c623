// Stand-in for Firestore's @Exclude (Firestore is not served here): marks a getter, setter or field
// that the stand-in's object mapper (CustomClassMapper) leaves out when writing and reading objects.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
