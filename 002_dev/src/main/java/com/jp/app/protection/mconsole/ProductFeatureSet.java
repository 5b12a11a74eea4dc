/*
 * Holds a product's feature names along with their FeatureOwner and checks them for overlap with
 * another list. Equality and hash use only the feature array, so sets with equal features but
 * different owners compare equal.
 */
package com.jp.app.protection.mconsole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductFeatureSet
{
    public FeatureOwner getOwner()
    {
        return owner;
    }

    @Override
    public boolean equals( Object aO )
    {
        if ( this == aO ) return true;
        if ( aO == null || getClass() != aO.getClass() ) return false;

        ProductFeatureSet lOther = (ProductFeatureSet) aO;

        return Arrays.equals( features, lOther.features );
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode( features );
    }

    public String[] getFeatures()
    {
        return features;
    }

    public ProductFeatureSet( String[] aFeatures, FeatureOwner aOwner )
    {
        features = aFeatures;
        owner = aOwner;
    }

    /**
     * Copies the features so retainAll leaves the array untouched. For example, features {"a","b"}
     * and list ["b","c"] keep ["b"], which gives true; a null list gives false.
     */
    public boolean intersects( List<String> aFeatures )
    {
        if ( aFeatures == null ) return false;

        List<String> result = new ArrayList<String>( Arrays.asList( features ) );
        result.retainAll( aFeatures );
        return ( result.size() > 0 );
    }

    private String[] features;
    private FeatureOwner owner;
}
