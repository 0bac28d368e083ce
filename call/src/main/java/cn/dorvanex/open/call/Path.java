/*
 * Builds a request path and query from an ordered list of PathResolver steps that all write into
 * one URIBuilder. A Builder collects literal, path-variable and query steps in append order, and
 * build freezes them into an immutable Path. resolve passes every step the same builder and the
 * same iterator over the caller's values, in the order the steps were appended, then renders the
 * builder as text.
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.call.path.LiteralPathResolver;
import cn.dorvanex.open.call.path.PathResolver;
import cn.dorvanex.open.call.path.PathVariablePathResolver;
import cn.dorvanex.open.call.path.QueryPathResolver;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import lombok.NonNull;

import org.apache.hc.core5.net.URIBuilder;
import org.checkerframework.checker.nullness.qual.Nullable;

public record Path(@NonNull Collection<? extends PathResolver> resolvers) {

    public Path(@NonNull String path) {
        // A plain string becomes a single literal step, so resolving it ignores any values passed.
        this(List.of(new LiteralPathResolver(path)));
    }

    public Path {
        // Copying detaches the Path from the Builder's mutable LinkedList, so later appends on
        // that builder do not change a Path already built; Guava's copyOf also rejects null
        // elements.
        resolvers = ImmutableList.copyOf(resolvers);
    }

    public record Builder(@NonNull Collection<PathResolver> resolvers) {

        public Builder() {
            // The default list is mutable because append adds to it in place and returns the same
            // Builder for chaining.
            this(new LinkedList<>());
        }

        @NonNull
        public Path build() {
            return new Path(resolvers);
        }

        @NonNull
        public Builder append(@NonNull PathResolver resolver) {
            resolvers.add(resolver);
            return this;
        }

        @NonNull
        public Builder appendLiteral(@NonNull String literal) {
            return append(new LiteralPathResolver(literal));
        }

        @NonNull
        public Builder appendPathVariable(@NonNull String variable) {
            // The cast makes the lambda a PathVariablePathResolver whose single abstract method
            // returns the given variable name; appendQuery does the same for a query name.
            return append((PathVariablePathResolver) () -> variable);
        }

        @NonNull
        public Builder appendQuery(@NonNull String name) {
            return append((QueryPathResolver) () -> name);
        }

    }

    @NonNull
    public String resolve(Collection<@Nullable String> variables) {
        // 构建 URI
        final URIBuilder builder = new URIBuilder();
        final Iterator<String> iterator;
        // A null list and an empty list are treated alike: both give steps a null iterator rather
        // than an empty one.
        if (Optional.ofNullable(variables).filter(it -> !it.isEmpty()).isPresent()) {
            iterator = variables.iterator();
        } else {
            iterator = null;
        }
        resolvers.forEach(resolver -> resolver.resolve(builder, iterator));
        return builder.toString();
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public String toString() {
        // Rendering with no values is the same as resolve with an empty list.
        return resolve(null);
    }

}
