package com.ibm.cics.security.discovery.model.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two values held together, such as a name and its description or a resource and its member list.
 *
 * @param <F> type of the first value
 * @param <S> type of the second value
 */
public class Pair<F, S> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final F first;
	private final S second;

	/**
	 * Create a pair
	 * @param first the first value, may be null
	 * @param second the second value, may be null
	 */
	public Pair(F first, S second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	 * @return the first value
	 */
	public F getFirst()
	{
		return first;
	}

	/**
	 * @return the second value
	 */
	public S getSecond()
	{
		return second;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Pair))
		{
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return Objects.equals(first, other.first) && Objects.equals(second, other.second);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(first, second);
	}

	@Override
	public String toString()
	{
		return "(" + first + ", " + second + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
